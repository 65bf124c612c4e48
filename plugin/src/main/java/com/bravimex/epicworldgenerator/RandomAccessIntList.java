package com.bravimex.epicworldgenerator;

import java.util.RandomAccess;

/** Synchronized int list that keeps the RandomAccess marker. */
public class RandomAccessIntList extends SynchronizedIntList implements RandomAccess {
    /**
     * Only the marker is added here. The list is passed on as it is.
     */
    public RandomAccessIntList(IntList list) {
        super(list);
    }
}
