package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import java.io.Serializable;

/**
 * Iterator that can also step backwards.
 * @param <K> element type
 */
public interface RewindableIterator<K> extends Serializable {

	int back(int n);

	boolean hasNext();

	K next();
}
