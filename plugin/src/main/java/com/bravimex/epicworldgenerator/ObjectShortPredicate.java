package com.bravimex.epicworldgenerator;

/**
 * Generic test on a key of type K together with a short value.
 */
public interface ObjectShortPredicate<K> {
    boolean test(K key, short value);
}
