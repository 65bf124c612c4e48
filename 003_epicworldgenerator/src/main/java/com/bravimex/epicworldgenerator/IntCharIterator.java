package com.bravimex.epicworldgenerator;

public interface IntCharIterator extends AdvancingIterator
{
	int key();

	char value();

	char setValue(final char value);
}
