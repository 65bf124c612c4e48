/*
 * Maps one char value to another char through execute.
 */
package com.bravimex.epicworldgenerator;

public interface CharFunction {
    char execute(char value);
}
