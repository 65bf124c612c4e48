/*
 * Declares one callback taking a double key and char value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface DoubleCharConsumer {
    boolean append(double key, char value);
}
