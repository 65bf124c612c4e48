/*
 * Test on a long key and a long value; LongMap takes it in containsEntry and removeEntry.
 */
package com.bravimex.epicworldgenerator;

public interface LongEntry {
    boolean test(long key, long value);
}
