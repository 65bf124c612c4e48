package com.bravimex.epicworldgenerator;

/**
 * Optional per-world hook that reshapes a generated value at a position.
 */
public interface Transformer {
    /**
     * Takes the value at x, z and returns the value to use in its place.
     */
    float transform(float value, int x, int z);
}
