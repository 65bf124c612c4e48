/*
 * Exposes a fastutil list iterator as a BidirectionalIterator by forwarding hasNext, next and back
 * to it, so the adapter and the wrapped iterator share one position. back(i) moves backward by at
 * most i elements and returns how many it moved.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import java.io.Serializable;

import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.ObjectListIterator;

final class ObjectListIteratorAdapter<K> implements BidirectionalIterator<K>, Serializable {
        private final ObjectListIterator<K> iterator;

        public ObjectListIteratorAdapter(ObjectListIterator<K> iterator) {
            this.iterator = iterator;
        }

        @Override
        public int back(int i) {
            return this.iterator.back(i);
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public K next() {
            return this.iterator.next();
        }
    }
