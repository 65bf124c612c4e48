package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

/**
 * An implementation of a block writer using an object array list.
 */
public final class ObjectArrayBuffer<K> implements BlockWriter<K> {

    /**
     * The object array list instance to store the elements from
     */
    private final ObjectArrayList<K> instance;

    /**
     * The default buffer constructor.
     * @param size The initial capacity of the list
     */
    ObjectArrayBuffer(final int size) {
        // Reserves the initial capacity only; the list still grows past this size.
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
        // Each call makes a new forward iterator positioned at the start of the list.
        return new ListIteratorWrapper<>(iterator);
    }
}
