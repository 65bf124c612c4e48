/*
 * The same append-only list as ObjectArrayBuffer, but Serializable and built on the it.unimi
 * fastutil package instead of the server-bundled copy. Its iterator is returned as a
 * ListIteratorAdapter.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

public final class SerializableObjectList<K> implements NativeAccess<K>, Serializable {

    private final ObjectArrayList<K> instance;

    /**
     * expectedSize sets the starting capacity only.
     */
    SerializableObjectList(final int expectedSize) {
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
        return new ListIteratorAdapter<K>(iterator);
    }
}
