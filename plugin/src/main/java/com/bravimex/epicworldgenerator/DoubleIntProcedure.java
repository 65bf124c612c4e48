/*
 * Declares one callback taking a double key and int value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface DoubleIntProcedure {
    boolean apply(double key, int value);
}
