/*
 * Wraps a Collection so that its operations run while holding the monitor passed in as mutex.
 * Every method except iterator enters synchronized(mutex) and forwards to the wrapped collection,
 * and toString also locks. Subclasses such as SynchronizedSet reuse the fields c and mutex to add
 * further locked methods.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/** Collection view whose calls hold the given mutex. */
public class SynchronizedCollection<E> implements Collection<E>, Serializable {
    public final Collection<E> c;
    public final Object mutex;

    /**
     * The mutex is supplied by the caller, so several views can share one lock.
     */
    public SynchronizedCollection(Collection<E> c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }

    public int size() {
        synchronized (mutex) { return c.size(); }
    }

    public boolean isEmpty() {
        synchronized (mutex) { return c.isEmpty(); }
    }

    public boolean contains(Object o) {
        synchronized (mutex) { return c.contains(o); }
    }

    public Object[] toArray() {
        synchronized (mutex) { return c.toArray(); }
    }

    public <T> T[] toArray(T[] a) {
        synchronized (mutex) { return c.toArray(a); }
    }

    /**
     * This is the only method that does not lock. Callers that iterate must synchronize on mutex
     * themselves for the whole traversal, or concurrent changes made through this wrapper can
     * interleave with it.
     */
    public Iterator<E> iterator() {
        return c.iterator();
    }

    public boolean add(E e) {
        synchronized (mutex) { return c.add(e); }
    }

    public boolean remove(Object o) {
        synchronized (mutex) { return c.remove(o); }
    }

    public boolean containsAll(Collection<?> coll) {
        synchronized (mutex) { return c.containsAll(coll); }
    }

    /**
     * The whole bulk add runs in one lock hold, so other users of mutex see either none or all of
     * the added elements.
     */
    public boolean addAll(Collection<? extends E> coll) {
        synchronized (mutex) { return c.addAll(coll); }
    }

    public boolean removeAll(Collection<?> coll) {
        synchronized (mutex) { return c.removeAll(coll); }
    }

    public boolean retainAll(Collection<?> coll) {
        synchronized (mutex) { return c.retainAll(coll); }
    }

    public void clear() {
        synchronized (mutex) { c.clear(); }
    }

    /**
     * toString locks as well, because building the text walks every element.
     */
    public String toString() {
        synchronized (mutex) { return c.toString(); }
    }
}
