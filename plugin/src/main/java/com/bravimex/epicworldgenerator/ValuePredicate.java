/*
 * Callback that tests a short key together with its value and returns true or false.
 */
package com.bravimex.epicworldgenerator;

public interface ValuePredicate<V> {
    boolean test(short key, V value);
}
