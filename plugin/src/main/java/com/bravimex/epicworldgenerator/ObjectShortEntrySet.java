/*
 * Generic interface that only inherits NoiseBase's cursor methods and declares none of its own.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectShortEntrySet<K> extends NoiseBase {
}
