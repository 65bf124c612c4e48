/*
 * Adapts a fastutil ObjectListIterator to BidirectionalIterator by passing back, hasNext and next
 * straight to the wrapped iterator. The adapter holds that one iterator for its whole lifetime.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

final class IteratorAdapter<T> implements BidirectionalIterator<T>, Serializable {
	private final ObjectListIterator<T> i;

	public IteratorAdapter(final ObjectListIterator<T> i) {
		this.i = i;
	}

	@Override
	public int back(int i) {
		return this.i.back(i);
	}

	@Override
	public boolean hasNext() {
		return this.i.hasNext();
	}

	@Override
	public T next() {
		return this.i.next();
	}
}
