package com.bravimex.epicworldgenerator;

/**
 * Noise type that also exposes a single int value.
 */
public interface IntValued extends NoiseBase {
   int getValue();
}
