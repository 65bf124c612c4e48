/*
 * Wraps a fastutil ObjectListIterator and forwards back, hasNext and next to it unchanged, so the
 * wrapped iterator's position is the only state.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import java.io.Serializable;

import it.unimi.dsi.fastutil.objects.ObjectListIterator;

/**
 * Same as ListIteratorAdapter, over the unrelocated fastutil list iterator.
 */
final class SerializableListIterator<K> implements ChunkAccessor<K>, Serializable {

    /**
     * Kept as given and shared with the caller, so advancing either one moves both.
     */
    private final ObjectListIterator<K> iterator;

    public SerializableListIterator(ObjectListIterator<K> objectListIterator) {
        this.iterator = objectListIterator;
    }

    @Override
    public int back(int i) {
        return this.iterator.back(i);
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
