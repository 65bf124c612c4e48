/*
 * Generic cursor type that adds nothing to NoiseBase's advance, hasNext and remove.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectCharIterator<K> extends NoiseBase {
}
