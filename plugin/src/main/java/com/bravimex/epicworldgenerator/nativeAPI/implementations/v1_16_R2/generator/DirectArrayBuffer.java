package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

/**
 * Element buffer backed by fastutil's {@code ObjectArrayList} at its original package.
 *
 * @param <K> The element type.
 * @see ElementBuffer
 */
public final class DirectArrayBuffer<K> implements ElementBuffer<K>, Serializable {
    private final ObjectArrayList<K> instance;

    /**
     * Creates a new instance of a array list buffer with a specific size.
     *
     * @param size The starting size of the buffer.
     */
    DirectArrayBuffer(final int size) {
        this.instance = new ObjectArrayList<>(size);
    }

    /**
     * Adds the element to the buffer.
     *
     * @param element The element to add.
     */
    @Override
    public void add(final K element) {
        this.instance.add(element);
    }

    /**
     * Tells the size the buffer currently has.
     *
     * @return The current size.
     */
    @Override
    public int size() {
        return this.instance.size();
    }

    /**
     * Creates a new {@link IteratorAdapter} iterator for the buffer instance.
     *
     * @return The new iterator.
     */
    @SuppressWarnings("unchecked")
    @Override
    public BidirectionalIterator<K> iterator() {
        final ObjectListIterator<K> iterator = this.instance.iterator();
        return new IteratorAdapter<>(iterator);
    }
}
