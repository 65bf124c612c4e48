/*
 * Extends NoiseBase and adds nothing; FloatFloatMap.comparator returns it.
 */
package com.bravimex.epicworldgenerator;

public interface FloatFloatIterator extends NoiseBase {
}
