/*
 * Extends NoiseBase and adds nothing of its own.
 */
package com.bravimex.epicworldgenerator;

public interface FloatLongIterator extends NoiseBase {
}
