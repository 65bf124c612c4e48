/*
 * A serializable StateBuffer backed by the standard fastutil ObjectArrayList package instead of
 * CraftBukkit's bundled copy. put appends and getSize counts the elements; the constructor's size
 * is only initial capacity. getChunkBuffer passes a new iterator, starting at the first element,
 * to IteratorAdapter.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

public final class SerializableObjectListCollection<K> implements StateBuffer<K>, Serializable {
        private final ObjectArrayList<K> instance;

        SerializableObjectListCollection(int size) {
            this.instance = new ObjectArrayList(size);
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
            return new IteratorAdapter<>(iterator);
        }
    }
