/*
 * Backs ObjectList with the fastutil array list relocated inside the server jar and wraps its
 * iterators in ShadedObjectIterator.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

public final class ShadedObjectList<K> implements ObjectList<K> {

    private final ObjectArrayList<K> instance;

    /**
     * Capacity only presizes the backing array; the list starts empty.
     */
    ShadedObjectList(int capacity) {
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
        return new ShadedObjectIterator<>(iterator);
    }

}
