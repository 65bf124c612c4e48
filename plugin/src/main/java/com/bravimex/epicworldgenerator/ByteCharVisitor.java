/*
 * Callback given a byte key with its char value, returning boolean.
 */
package com.bravimex.epicworldgenerator;

public interface ByteCharVisitor {
    boolean appendEntry(byte key, char value);
}
