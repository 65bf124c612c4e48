package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import java.io.Serializable;

// Iterator but its reversible
public interface ReversibleIterator<K> extends Serializable {

    /**
     * Returns the number of elements actually moved back, which may be less than asked for near
     * the start.
     */
    int back(int amount); // moves back by the given number of elements

    boolean hasNext();

    K next();
}
