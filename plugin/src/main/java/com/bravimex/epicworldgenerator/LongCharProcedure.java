/*
 * Callback on a long key and a char value, returning a boolean.
 */
package com.bravimex.epicworldgenerator;

public interface LongCharProcedure {
    boolean execute(long key, char value);
}
