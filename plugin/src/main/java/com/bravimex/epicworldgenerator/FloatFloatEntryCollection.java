/*
 * Declares a boolean test of a float key and float value.
 */
package com.bravimex.epicworldgenerator;

public interface FloatFloatEntryCollection {
    boolean execute(float key, float value);
}
