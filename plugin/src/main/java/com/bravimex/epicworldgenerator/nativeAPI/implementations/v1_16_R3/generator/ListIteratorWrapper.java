package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import java.io.Serializable;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

/**
 * A simple wrapper for iteratign through the blocks wirtten to this
 * block writer.
 */
final class ListIteratorWrapper<K> implements ReadableBlocks<K>, Serializable {

    /**
     * The iterator instance
     */
    private final ObjectListIterator<K> iterator;

    /**
     * Creates an wrapper for the current instance
     *
     * @param iterator The items this instance must iterate through
     */
    public ListIteratorWrapper(final ObjectListIterator<K> iterator) {
        this.iterator = iterator;
    }

    @Override
    public int lookup(final int index) {
        // Moves the iterator back by up to index elements and returns how many steps it moved, not
        // an element.
        return iterator.back(index);
    }

    @Override
    public boolean isEmpty() {
        // Returns true once no elements remain.
        return !iterator.hasNext();
    }

    @Override
    public K getValue() {
        // Advances the shared iterator, so every call consumes one element.
        return iterator.next();
    }
}
