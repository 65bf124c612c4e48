/*
 * Callback taking a char key and a char value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface CharCharProcedure {
    boolean execute(char key, char value);
}
