/*
 * Iterates over int-keyed char entries, exposing the current key and value and letting the value
 * be replaced.
 */
package com.bravimex.epicworldgenerator;

public interface IntCharIterator extends NoiseBase
{
	int key();

	char value();

	char setValue(final char value);
}
