/*
 * Keeps the wrapped FloatCollection in a public final field, and passing null to the constructor
 * throws NullPointerException.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/** Read-only view over a float collection. */
public class AbstractFloatList implements FloatCollection, Serializable {
    public final FloatCollection c;

    public AbstractFloatList(FloatCollection c) {
        if (c == null) throw new NullPointerException();
        this.c = c;
    }
}
