/*
 * Iterator type returned by FloatShortMap.iterator; it adds nothing to NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface FloatShortIterator extends NoiseBase {
}
