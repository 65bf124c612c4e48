/*
 * Callback that tests a key together with a byte value and returns the verdict.
 */
package com.bravimex.epicworldgenerator;

public interface KeyByteTest<K> {

    boolean test(K key, byte value);
}
