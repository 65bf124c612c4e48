package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/** Float set view whose calls hold the given mutex. */
public class SynchronizedFloatSet implements FloatSet, Serializable {
    public final FloatSet c;
    public final Object mutex;

    public SynchronizedFloatSet(FloatSet c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }
}
