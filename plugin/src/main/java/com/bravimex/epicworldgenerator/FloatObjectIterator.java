/*
 * Generic over V, extends NoiseBase and adds nothing; FloatObjectMap.iterator returns it.
 */
package com.bravimex.epicworldgenerator;

public interface FloatObjectIterator<V> extends NoiseBase {
}
