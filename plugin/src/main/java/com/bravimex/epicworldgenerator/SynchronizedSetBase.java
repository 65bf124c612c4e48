/*
 * Wraps a ShortCollection so that each operation runs while holding one monitor, the wrapper
 * itself or a mutex supplied by the caller. Every method enters synchronized(mutex) and forwards
 * to the same-named method of the wrapped collection, returning its result unchanged. Each bulk
 * method comes in three overloads, taking a boxed Collection, another ShortCollection or a
 * short[]. Each overload holds the lock for its whole pass, so other code locking the same mutex
 * never sees the collection half-changed.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.Collection;

/** Short collection wrapper whose calls hold one mutex; it locks on itself unless given a shared one. */
public class SynchronizedSetBase implements ShortCollection, Serializable {
    /**
     * The wrapped collection is public; calls made on it directly skip the lock.
     */
    public final ShortCollection c;
    public final Object mutex;

    /**
     * Locks on the wrapper itself, so outside code can write synchronized (wrapper) to group
     * several calls. A null collection is rejected at construction.
     */
    public SynchronizedSetBase(ShortCollection c) {
        if (c == null) throw new NullPointerException();
        this.c = c;
        this.mutex = this;
    }

    /**
     * Lets several views share one lock by passing in a common mutex object.
     */
    public SynchronizedSetBase(ShortCollection c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }

    /**
     * Only creating the iterator is locked. A caller that iterates while other threads modify the
     * collection must hold mutex for the entire loop.
     */
    public ShortIterator iterator() {
        synchronized (mutex) { return c.iterator(); }
    }

    /**
     * Returns the value the wrapped collection uses to mean "no entry"; this wrapper does not
     * alter it.
     */
    public short getNoEntryValue() {
        synchronized (mutex) { return c.getNoEntryValue(); }
    }

    public int size() {
        synchronized (mutex) { return c.size(); }
    }

    public boolean isEmpty() {
        synchronized (mutex) { return c.isEmpty(); }
    }

    /**
     * The lookup runs under the lock, so it does not interleave with a concurrent add or remove
     * made through this mutex.
     */
    public boolean contains(short key) {
        synchronized (mutex) { return c.contains(key); }
    }

    public short[] toArray() {
        synchronized (mutex) { return c.toArray(); }
    }

    /**
     * The copy into the caller's array happens in one lock hold, so the array reflects one state
     * of the collection.
     */
    public short[] toArray(short[] array) {
        synchronized (mutex) { return c.toArray(array); }
    }

    public boolean add(short v) {
        synchronized (mutex) { return c.add(v); }
    }

    public boolean remove(short key) {
        synchronized (mutex) { return c.remove(key); }
    }

    /**
     * The containsAll overloads each check every element within one lock hold, so the answer is
     * not mixed across concurrent updates.
     */
    public boolean containsAll(Collection<?> collection) {
        synchronized (mutex) { return c.containsAll(collection); }
    }

    public boolean containsAll(ShortCollection collection) {
        synchronized (mutex) { return c.containsAll(collection); }
    }

    public boolean containsAll(short[] array) {
        synchronized (mutex) { return c.containsAll(array); }
    }

    /**
     * The addAll overloads take one lock for the whole batch instead of one per element.
     */
    public boolean addAll(Collection<? extends Short> collection) {
        synchronized (mutex) { return c.addAll(collection); }
    }

    public boolean addAll(ShortCollection collection) {
        synchronized (mutex) { return c.addAll(collection); }
    }

    public boolean addAll(short[] array) {
        synchronized (mutex) { return c.addAll(array); }
    }

    /**
     * The retainAll overloads keep the lock for the entire filtering pass.
     */
    public boolean retainAll(Collection<?> collection) {
        synchronized (mutex) { return c.retainAll(collection); }
    }

    public boolean retainAll(ShortCollection collection) {
        synchronized (mutex) { return c.retainAll(collection); }
    }

    public boolean retainAll(short[] array) {
        synchronized (mutex) { return c.retainAll(array); }
    }

    /**
     * The removeAll overloads run as one locked step, so other users of mutex see all or none of
     * the removals.
     */
    public boolean removeAll(Collection<?> collection) {
        synchronized (mutex) { return c.removeAll(collection); }
    }

    public boolean removeAll(ShortCollection collection) {
        synchronized (mutex) { return c.removeAll(collection); }
    }

    public boolean removeAll(short[] array) {
        synchronized (mutex) { return c.removeAll(array); }
    }

    public void clear() {
        synchronized (mutex) { c.clear(); }
    }

    /**
     * The procedure runs while the mutex is held, so it must not wait on a thread that needs the
     * same lock; its boolean result is passed back unchanged.
     */
    public boolean forEach(ShortProcedure procedure) {
        synchronized (mutex) { return c.forEach(procedure); }
    }
}
