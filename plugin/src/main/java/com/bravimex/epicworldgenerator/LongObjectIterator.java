/*
 * Generic iterator type that adds nothing beyond NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface LongObjectIterator<V> extends NoiseBase {
}
