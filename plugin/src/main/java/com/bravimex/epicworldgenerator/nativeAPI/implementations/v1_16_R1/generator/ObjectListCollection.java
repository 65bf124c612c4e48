/*
 * A StateBuffer backed by the fastutil ObjectArrayList from CraftBukkit's bundled copy. put
 * appends and getSize counts the elements; the constructor's size is only initial capacity.
 * getChunkBuffer wraps a new iterator, starting at the first element, in an
 * ObjectListIteratorAdapter.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

public final class ObjectListCollection<K> implements StateBuffer<K> {
        private final ObjectArrayList<K> instance;

        ObjectListCollection(int size) {
            this.instance = new ObjectArrayList<>(size);
        }

        @Override
        public void put(K element) {
            this.instance.add(element);
        }

        @Override
        public int getSize() {
            return this.instance.size();
        }

        @Override
        public BidirectionalIterator<K> getChunkBuffer() {
            ObjectListIterator<K> iterator = this.instance.iterator();
            return new ObjectListIteratorAdapter<>(iterator);
        }
    }
