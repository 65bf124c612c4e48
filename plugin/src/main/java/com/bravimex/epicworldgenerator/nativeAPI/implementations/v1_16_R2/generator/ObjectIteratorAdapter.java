/*
 * Exposes a fastutil list iterator as a ReversibleIterator by handing each call straight to it.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import java.io.Serializable;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

final class ObjectIteratorAdapter<K>  implements ReversibleIterator<K>, Serializable {
    private final ObjectListIterator<K> iterator;

    public ObjectIteratorAdapter(final ObjectListIterator<K> iterator) {
        this.iterator = iterator;
    }

    @Override
    public int back(int count) {
        return iterator.back(count);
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
