/*
 * Extends the synchronized collection wrapper to a Set view. equals and hashCode are added and
 * also lock, so comparing or hashing reads one consistent state of the set.
 */
package com.bravimex.epicworldgenerator;

import java.util.Set;

/** Set view whose calls hold the given mutex. */
public class SynchronizedSet<E> extends SynchronizedCollection<E> implements Set<E> {
    public SynchronizedSet(Set<E> s, Object mutex) {
        super(s, mutex);
    }

    /**
     * Delegates to the wrapped set while the mutex is held.
     */
    public boolean equals(Object o) {
        synchronized (mutex) { return c.equals(o); }
    }

    public int hashCode() {
        synchronized (mutex) { return c.hashCode(); }
    }
}
