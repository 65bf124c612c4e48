/*
 * Iterator type that adds nothing beyond NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface LongFloatIterator extends NoiseBase {
}
