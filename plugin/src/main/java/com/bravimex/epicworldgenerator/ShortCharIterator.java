/*
 * Cursor interface that inherits advance, hasNext and remove from NoiseBase and adds no members.
 */
package com.bravimex.epicworldgenerator;

public interface ShortCharIterator extends NoiseBase {
}
