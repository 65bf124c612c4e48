/*
 * Wraps a FloatSet through the AbstractFloatList constructor and hands equality and hashing to the
 * wrapped set c.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

public final class SerializableSetWrapper extends AbstractFloatList implements FloatSet, Serializable {

    private static final long SERIAL_VERSION = -9215047833775013803L;

    public SerializableSetWrapper(FloatSet c) {
        super(c);
    }

    @Override
    public boolean equals(Object o) {
        // Any object other than this wrapper is judged by c's equals.
        if (o == this) {
            return true;
        } else return c.equals(o);
    }

    @Override
    public int hashCode() {
        return c.hashCode();
    }
}
