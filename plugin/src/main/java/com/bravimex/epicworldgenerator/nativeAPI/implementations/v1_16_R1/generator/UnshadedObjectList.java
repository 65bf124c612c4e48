/*
 * Backs ObjectList with the plain fastutil array list and wraps its iterators in
 * ObjectIteratorAdapter.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

public final class UnshadedObjectList<K> implements ObjectList<K>, Serializable {

    private final ObjectArrayList<K> instance;

    /**
     * Capacity only presizes the backing array; the list starts empty.
     */
    UnshadedObjectList(int capacity) {
        instance = new ObjectArrayList<>(capacity);
    }

    @Override
    public void add(K element) {
        instance.add(element);
    }

    @Override
    public int size() {
        return instance.size();
    }

    @Override
    public RewindableIterator<K> iterator() {
        ObjectListIterator<K> iterator = instance.iterator();
        return new ObjectIteratorAdapter<>(iterator);
    }

}
