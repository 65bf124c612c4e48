/*
 * Callback on one float key and its short value, returning a boolean.
 */
package com.bravimex.epicworldgenerator;

public interface FloatShortProcedure {
    boolean execute(float key, short value);
}
