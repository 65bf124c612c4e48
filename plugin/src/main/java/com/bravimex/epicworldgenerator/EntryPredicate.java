/*
 * Declares a boolean test of a key of type K with a char value.
 */
package com.bravimex.epicworldgenerator;

public interface EntryPredicate<K> {
    boolean test(K key, char value);
}
