package com.bravimex.epicworldgenerator;

/**
 * Generic over the value type V, but declares only the members it inherits from NoiseBase.
 */
public interface CharObjectIterator<V> extends NoiseBase {
}
