package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/** Int collection wrapper whose calls hold one mutex; it locks on itself unless given a shared one. */
public class SynchronizedIntCollection implements IntCollection, Serializable {
    public final IntCollection c;
    public final Object mutex;

    public SynchronizedIntCollection(IntCollection c) {
        if (c == null) throw new NullPointerException();
        this.c = c;
        this.mutex = this;
    }

    /**
     * Uses the given mutex, so that views of one backing object block each other. Unlike the other
     * constructor, it does not check c for null.
     */
    public SynchronizedIntCollection(IntCollection c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }
}
