package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

/**
 * An implementation of a block writer using an object array list.
 */
public final class SerializableArrayBuffer<K> implements BlockWriter<K>, Serializable {

    /**
     * The object array list instance to store the elements from
     */
    private final ObjectArrayList<K> instance;

    /**
     * The default buffer constructor.
     *
     * @param size The initial capacity of the list
     */
    SerializableArrayBuffer(final int size) {
        instance = new ObjectArrayList<>(size);
    }

    @Override
    public void write(final K block) {
        this.instance.add(block);
    }

    @Override
    public int size() {
        return this.instance.size();
    }

    @Override
    public ReadableBlocks<K> view() {
        final ObjectListIterator<K> iterator = instance.iterator();
        // Same layout as ObjectArrayBuffer but uses the unshaded fastutil list and is
        // Serializable; each call to view starts again from the first element.
        return new ObjectListIteratorAdapter<>(iterator);
    }
}
