package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/** Float collection view whose calls hold the given mutex. */
public class SynchronizedFloatCollection implements FloatCollection, Serializable {
    /**
     * Both fields are public. Code that uses c directly must also hold mutex.
     */
    public final FloatCollection c;
    public final Object mutex;

    public SynchronizedFloatCollection(FloatCollection c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }
}
