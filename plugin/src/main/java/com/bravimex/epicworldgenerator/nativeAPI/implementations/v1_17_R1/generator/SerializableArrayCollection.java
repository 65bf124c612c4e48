/*
 * Growable list backed by the standalone fastutil ObjectArrayList and marked Serializable, handing
 * out iterators wrapped in SerializableListIterator. It mirrors ObjectArrayCollection but uses the
 * unrelocated fastutil package. Its constructor is package-private and sets the initial capacity.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

public final class SerializableArrayCollection<K> implements PlatformAdapter<K>, Serializable {

    private final ObjectArrayList<K> instance;

    SerializableArrayCollection(final int capacity) {
        this.instance = new ObjectArrayList<K>(capacity);
    }

    @Override
    public void add(final K element) {
        this.instance.add(element);
    }

    @Override
    public int size() {
        return this.instance.size();
    }

    @Override
    public ChunkAccessor<K> iterator() {
        final ObjectListIterator<K> iterator = this.instance.iterator();
        return new SerializableListIterator<K>(iterator);
    }
}
