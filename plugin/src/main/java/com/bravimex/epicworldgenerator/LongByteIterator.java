/*
 * Cursor over long keys and byte values, with skip, setValue and remove.
 */
package com.bravimex.epicworldgenerator;

public interface LongByteIterator {
    long nextLong();
    byte nextByte();
    void skip();
    boolean hasNext();
    byte setValue(byte value);
    void remove();
}
