/*
 * Forward iterator over primitive longs; LongLongHashMap.LongSetIterator implements it.
 */
package com.bravimex.epicworldgenerator;

public interface LongIterator {
    boolean hasNext();
    long next();
    void remove();
}
