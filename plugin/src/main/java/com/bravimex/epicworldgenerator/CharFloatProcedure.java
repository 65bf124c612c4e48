/*
 * Callback accepting a char key with a float value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface CharFloatProcedure {
    boolean accept(char key, float value);
}
