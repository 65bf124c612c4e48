/*
 * Callback taking an int key with a char value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface CharMapEntry {
    boolean execute(int key, char value);
}
