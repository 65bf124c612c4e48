package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/** Long set view whose calls hold the given mutex. */
public class SynchronizedLongSet implements LongSet, Serializable {
    public final LongSet c;
    public final Object mutex;

    /**
     * No null check. The map wrappers pass their own mutex here.
     */
    public SynchronizedLongSet(LongSet c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }
}
