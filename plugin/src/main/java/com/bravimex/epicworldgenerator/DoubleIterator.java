/*
 * Declares no members of its own; it is used only as a type.
 */
package com.bravimex.epicworldgenerator;

public interface DoubleIterator {
}
