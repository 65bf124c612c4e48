package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import java.io.Serializable;

/**
 * Iterator that can also move backwards, backed for example by a fastutil
 * {@link it.unimi.dsi.fastutil.objects.ObjectListIterator}.
 */

public interface BidirectionalIterator<T> extends Serializable {
	/**
	 * Moves the iterator the given number of places back.
	 * 
	 * @param i
	 *            number of places to move back.
	 * @return the number of places actually moved.
	 */
	int back(int i);

	/**
	 * Callers must check this before next.
	 */
	boolean hasNext();

	T next();

}
