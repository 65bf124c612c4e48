/*
 * Exposes a fastutil ObjectListIterator through the RewindableIterator interface, forwarding back,
 * hasNext and next to it.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

final class ObjectIteratorAdapter<K> implements RewindableIterator<K>, Serializable {
	private final ObjectListIterator<K> iterator;

	public ObjectIteratorAdapter(ObjectListIterator<K> iterator) {
		this.iterator = iterator;
	}

	@Override
	public int back(int n) {
		return this.iterator.back(n);
	}

	@Override
	public boolean hasNext() {
		return this.iterator.hasNext();
	}

	@Override
	public K next() {
		return this.iterator.next();
	}
}
