/*
 * Wraps a growable object list with a rewindable iterator. create checks whether the server's
 * version string contains a decoded marker: a match gives the plain fastutil list, otherwise it
 * uses the server's relocated copy.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.StringTableC;

import java.io.Serializable;

import org.bukkit.Bukkit;

public interface ObjectList<K> extends Serializable {

    void add(K element);

    static <K> ObjectList create(int capacity) {
        if (Bukkit.getVersion().toLowerCase().contains(StringTableC.decodeString(""))) {
            return new UnshadedObjectList<K>(capacity);
        }
        return new ShadedObjectList<K>(capacity);
    }

    int size();

    RewindableIterator<K> iterator();

}
