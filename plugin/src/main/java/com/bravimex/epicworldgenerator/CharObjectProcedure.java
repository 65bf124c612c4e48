package com.bravimex.epicworldgenerator;

/**
 * Callback taking a char key and a value of type V, returning boolean.
 */
public interface CharObjectProcedure<V> {
    boolean execute(char key, V value);
}
