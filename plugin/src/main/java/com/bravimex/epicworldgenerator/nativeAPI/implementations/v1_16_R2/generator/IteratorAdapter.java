/*
 * Adapts a fastutil ObjectListIterator to BidirectionalIterator by forwarding back, hasNext and
 * next unchanged, so all position state lives in the wrapped iterator.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

final class IteratorAdapter<K> implements BidirectionalIterator<K>, Serializable {
    private final ObjectListIterator<K> iterator;

    public IteratorAdapter(ObjectListIterator<K> iterator) {
        this.iterator = iterator;
    }

    @Override
    public int back(int n) {
        return iterator.back(n);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public K next() {
        return iterator.next();
    }
}
