/*
 * Callback taking a byte key and a float value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface ByteFloatProcedure {
    boolean execute(byte key, float value);
}
