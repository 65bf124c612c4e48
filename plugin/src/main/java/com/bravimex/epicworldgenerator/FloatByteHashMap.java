/*
 * Declares a map from float keys to byte values with put, get, remove, size queries and a
 * PrimitiveMapIterator.
 */
package com.bravimex.epicworldgenerator;

public interface FloatByteHashMap {
    float getNoEntryKey();
    byte getNoEntryValue();
    byte put(float key, byte value);
    byte get(float key);
    byte remove(float key);
    void clear();
    boolean containsKey(float key);
    boolean containsValue(byte value);
    int size();
    PrimitiveMapIterator iterator();
}
