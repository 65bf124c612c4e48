/*
 * Test on one long key and its byte value.
 */
package com.bravimex.epicworldgenerator;

public interface LongBytePredicate {
    boolean test(long key, byte value);
}
