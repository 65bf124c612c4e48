package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import java.io.Serializable;

/**
 * Minimal iterator over list elements that can also move backwards.
 */

public interface BidirectionalIterator<K> extends Serializable {
    /** Moves back by the given number of elements.
     *
     * @param n the number of elements to move back.
     * @return the number of elements actually skipped.
     */
    int back(final int n);

    /** Returns true if there are more elements to return.
     *
     * @return true if there are more elements to return.
     */
    boolean hasNext();

    /**
     * Returns the next element.
     *
     * @return the next element in the iteration.
     */
    K next();
}
