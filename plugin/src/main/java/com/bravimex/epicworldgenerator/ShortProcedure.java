/*
 * Callback taking one short value and returning a boolean.
 */
package com.bravimex.epicworldgenerator;

public interface ShortProcedure {
    boolean execute(short value);
}
