package com.bravimex.epicworldgenerator;

import java.util.RandomAccess;

/** Synchronized byte list that keeps the RandomAccess marker. */
public class SynchronizedRandomAccessByteList extends SynchronizedByteList implements RandomAccess {
    /**
     * Adds only the RandomAccess marker. Locking comes from SynchronizedByteList.
     */
    public SynchronizedRandomAccessByteList(ByteList list) {
        super(list);
    }
}
