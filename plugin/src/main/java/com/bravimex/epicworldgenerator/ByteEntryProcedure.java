/*
 * Callback for ByteByteMap's forEachEntry and retainEntries, taking a key and a value.
 */
package com.bravimex.epicworldgenerator;

public interface ByteEntryProcedure {
    boolean visit(byte key, byte value);
}
