/*
 * Creates a fixed-size state buffer: the serializable collection when the server version string
 * contains "paper", ignoring case, and the plain one otherwise.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import java.io.Serializable;

import org.bukkit.Bukkit;

public interface StateBuffer<K> extends Serializable {

    void put(K block);

    static <K> StateBuffer create(int size) {

        if (Bukkit.getVersion().toLowerCase().contains("paper"))
            return new SerializableObjectListCollection<K>(size);

        return new ObjectListCollection<K>(size);
    }

    int getSize();

    BidirectionalIterator<K> getChunkBuffer();
}
