package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import java.io.Serializable;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

/**
 * Bidirectional iterator over a list iterator of the fastutil copy relocated under {@code org.bukkit.craftbukkit.libs}.
 *
 * @param <K> The object type.
 * @see BidirectionalIterator
 */
final class BundledElementIterator<K> implements BidirectionalIterator<K>, Serializable {

    /**
     * The list iterator that is used by this class.
     */
    private final ObjectListIterator<K> iterator;

    /**
     * Creates a new reference for the iterator.
     *
     * @param iterator The iterator to wrap.
     */
    public BundledElementIterator(final ObjectListIterator<K> iterator) {
        this.iterator = iterator;
    }

    /**
     * Goes the steps supplied in the steps parameter back.
     *
     * @param steps The steps to go back.
     * @return The number of steps actually taken.
     */
    @Override
    public int back(final int steps) {
        return iterator.back(steps);
    }

    /**
     * Checks if there is a next element in the array iterator implementation.
     *
     * @return True - there is a next element, false - there isn't a next element.
     */
    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    /**
     * Returns the next element in the {@link ObjectListIterator}.
     *
     * @return The next element.
     */
    @Override
    public K next() {
        return this.iterator.next();
    }
}
