/*
 * Callback taking one char and returning a boolean result.
 */
package com.bravimex.epicworldgenerator;

public interface CharProcedure {
    boolean execute(char value);
}
