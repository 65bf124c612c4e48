/*
 * Append-only list backed by fastutil's ObjectArrayList. write adds at the end, getSize counts
 * entries, and iterator walks them in insertion order through an ObjectIteratorAdapter, which also
 * lets the caller step back.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

public final class ObjectArrayBuffer<K> implements NativeAccess<K> {

    private final ObjectArrayList<K> instance;

    /**
     * expectedSize is only the initial capacity; the list grows past it.
     */
    ObjectArrayBuffer(final int expectedSize) {
        this.instance = new ObjectArrayList<>(expectedSize);
    }

    @Override
    public void write(final K value) {
        this.instance.add((K)value);
    }

    @Override
    public int getSize() {
        return this.instance.size();
    }

    @Override
    public ReversibleIterator<K> iterator() {
        final ObjectListIterator<K> iterator = (ObjectListIterator<K>)this.instance.iterator();
        return new ObjectIteratorAdapter<K>(iterator);
    }

}
