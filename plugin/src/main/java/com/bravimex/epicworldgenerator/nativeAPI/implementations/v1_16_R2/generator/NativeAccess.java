package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import java.io.Serializable;

import org.bukkit.Bukkit;

/**
 * A serializable container whose values can be walked with a reversible
 * iterator; create picks the implementation for the running server.
 *
 * @param <K> The element type.
 */
public interface NativeAccess<K> extends Serializable {

    void write(K k);

    @SuppressWarnings({ "unchecked", "unused", "rawtypes" })
	static <K> NativeAccess create(final int size) {
        // Any server whose version string names one of these forks gets the Paper variant; all
        // others get the default one.
        return !Bukkit.getVersion().toLowerCase().contains("paper") &&
                !Bukkit.getVersion().toLowerCase().contains("tuinity") &&
                !Bukkit.getVersion().toLowerCase().contains("purpur") &&
                !Bukkit.getVersion().toLowerCase().contains("yatopia") ? new ObjectArrayBuffer(size) : new SerializableObjectList(size);
    }

    /**
     * Number of elements the container was created for.
     */
    int getSize();

    ReversibleIterator<K> iterator();
}
