package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.VersionTokens;

import java.io.Serializable;

import org.bukkit.Bukkit;

/**
 * Buffer to hold elements.
 *
 * @param <K> The element type.
 * @see BidirectionalIterator
 */
public interface ElementBuffer<K> extends Serializable {

    /**
     * Adds the element to the buffer.
     *
     * @param element The element to add.
     */
    void add(final K element);

    /**
     * Returns the implementation of the buffer matching the running server.
     *
     * @param size The size of the buffer.
     * @param <K>  The element type.
     * @return The returned buffer instance.
     */
    @SuppressWarnings("unchecked")
    static <K> ElementBuffer create(final int size) {
        if (Bukkit.getVersion().toLowerCase().contains(VersionTokens.decode("")))
            return new DirectArrayBuffer<>(size);
        return new BundledArrayBuffer<>(size);
    }

    /**
     * Tells the size the buffer currently has.
     *
     * @return The current size.
     */
    int size();

    /**
     * Returns a new iterator for the buffer instance.
     *
     * @return The new iterator.
     */
    BidirectionalIterator<K> iterator();
}
