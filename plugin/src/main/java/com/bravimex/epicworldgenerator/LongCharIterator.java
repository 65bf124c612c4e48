/*
 * Iterator type that adds nothing beyond NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface LongCharIterator extends NoiseBase {
}
