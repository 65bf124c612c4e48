/*
 * Declares a boolean test of a byte key with a value of type V.
 */
package com.bravimex.epicworldgenerator;

public interface EntryCondition<V> {
    boolean test(byte key, V value);
}
