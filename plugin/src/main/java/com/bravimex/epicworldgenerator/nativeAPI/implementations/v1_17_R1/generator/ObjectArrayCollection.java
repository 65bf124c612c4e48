/*
 * Growable list that stores elements in a fastutil ObjectArrayList from the server-bundled copy of
 * fastutil and hands out iterators wrapped in ListIteratorAdapter. Its constructor is
 * package-private and sets the initial capacity.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

public final class ObjectArrayCollection<K> implements PlatformAdapter<K> {

    private final ObjectArrayList<K> instance;

    ObjectArrayCollection(final int capacity) {
        this.instance = new ObjectArrayList<>(capacity);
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
        return new ListIteratorAdapter<>(iterator);
    }
}
