/*
 * Declares nothing of its own; its members come from NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface CharCharIterator extends NoiseBase {
}
