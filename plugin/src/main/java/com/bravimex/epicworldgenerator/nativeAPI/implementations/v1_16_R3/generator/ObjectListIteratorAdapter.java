/*
 * Presents a fastutil ObjectListIterator as ReadableBlocks: isEmpty is true once no next element
 * remains, getValue consumes the next element, and lookup steps the cursor back, returning how
 * many steps it actually moved.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

final class ObjectListIteratorAdapter<K>
        implements ReadableBlocks<K>, Serializable {
    private final ObjectListIterator<K> iterator;

    public ObjectListIteratorAdapter(ObjectListIterator<K> iterator) {
        this.iterator = iterator;
    }

    @Override
    public int lookup(int maxSteps) {
        return iterator.back(maxSteps);
    }

    @Override
    public boolean isEmpty() {
        return !iterator.hasNext();
    }

    @Override
    public K getValue() {
        return iterator.next();
    }
}
