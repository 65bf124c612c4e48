/*
 * Adapts the server's relocated fastutil list iterator to RewindableIterator, passing each call
 * straight through.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import java.io.Serializable;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

final class ShadedObjectIterator<K> implements RewindableIterator<K>, Serializable {

    private final ObjectListIterator<K> iterator;

    public ShadedObjectIterator(ObjectListIterator<K> iterator) {
        this.iterator = iterator;
    }

    @Override
    public int back(int steps) {
        // Moves back up to steps elements and returns how many it actually moved, as fastutil list
        // iterators do.
        return iterator.back(steps);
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
