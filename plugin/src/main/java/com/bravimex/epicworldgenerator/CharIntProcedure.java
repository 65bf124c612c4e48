/*
 * Callback accepting a char key and an int value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface CharIntProcedure {
    boolean accept(char key, int value);
}
