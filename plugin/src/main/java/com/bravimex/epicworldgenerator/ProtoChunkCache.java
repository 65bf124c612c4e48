package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

/**
 * Cache of recently generated chunks by packed chunk key, oldest first.
 */
public class ProtoChunkCache<V> extends Long2ObjectLinkedOpenHashMap<V> {
    /**
     * Returns the value of the entry inserted first and removes that entry. It throws
     * NoSuchElementException on an empty map. A plain put on an existing key keeps its place.
     */
    public V removeOldest() {
        return removeFirst();
    }
}
