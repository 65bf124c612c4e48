/*
 * Adapts a fastutil object list iterator to the plugin's ChunkAccessor interface, so generator
 * code can walk lists from the server-bundled collections library without depending on it
 * directly.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import java.io.Serializable;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

final class ListIteratorAdapter<K> implements ChunkAccessor<K>, Serializable {

    private final ObjectListIterator<K> iterator;

    public ListIteratorAdapter(ObjectListIterator<K> objectListIterator) {
        this.iterator = objectListIterator;
    }

    /**
     * Delegates to fastutil's back, which moves the cursor back up to i elements and returns how
     * many it actually skipped.
     */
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
