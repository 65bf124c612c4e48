/*
 * Generic cursor type that only inherits NoiseBase's three methods.
 */
package com.bravimex.epicworldgenerator;

public interface ShortObjectIterator<V> extends NoiseBase {
}
