package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/** Byte collection wrapper whose calls hold one mutex; it locks on itself unless given a shared one. */
public class SynchronizedByteCollection implements ByteCollection, Serializable {
    public final ByteCollection c;
    public final Object mutex;

    /**
     * Null is rejected here so a missing collection fails at construction. The mutex is this
     * wrapper, so callers can lock it to group calls.
     */
    public SynchronizedByteCollection(ByteCollection c) {
        if (c == null) throw new NullPointerException();
        this.c = c;
        this.mutex = this;
    }

    public SynchronizedByteCollection(ByteCollection c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }
}
