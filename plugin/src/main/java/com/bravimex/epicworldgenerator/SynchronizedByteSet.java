/*
 * Wraps a ByteSet so that each operation runs while holding one monitor, the mutex given at
 * construction. Every method enters synchronized(mutex), forwards to the same-named method of the
 * wrapped set and returns its result. Bulk calls such as addArray, removeSet or retainAll
 * therefore finish as one step with respect to any other code that locks the same mutex. Sharing
 * one mutex among several views makes them exclude each other.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.io.Serializable;
import java.util.Collection;

/** Byte set view whose calls hold the given mutex. */
public class SynchronizedByteSet implements ByteSet, Serializable {
    /**
     * The wrapped set is public, so code that calls it directly instead of through this wrapper
     * bypasses the lock.
     */
    public final ByteSet c;
    public final Object mutex;

    /**
     * The caller chooses the lock object; passing the mutex of an enclosing wrapper makes this
     * view and that wrapper serialize on the same monitor.
     */
    public SynchronizedByteSet(ByteSet c, Object mutex) {
        this.c = c;
        this.mutex = mutex;
    }

    public byte getFirst() {
        synchronized (mutex) { return c.getFirst(); }
    }

    public int size() {
        synchronized (mutex) { return c.size(); }
    }

    public boolean isEmpty() {
        synchronized (mutex) { return c.isEmpty(); }
    }

    public boolean contains(byte value) {
        synchronized (mutex) { return c.contains(value); }
    }

    /**
     * Only the creation of the iterator holds the mutex, and each later step runs unlocked. A
     * caller that iterates while other threads modify the set must hold mutex for the whole loop.
     */
    public ByteIterator iterator() {
        synchronized (mutex) { return c.iterator(); }
    }

    public byte[] toByteArray() {
        synchronized (mutex) { return c.toByteArray(); }
    }

    /**
     * The wrapped set's toArray runs entirely under the lock, so its contents cannot change
     * partway through the copy.
     */
    public byte[] toArray(byte[] target) {
        synchronized (mutex) { return c.toArray(target); }
    }

    public boolean remove(byte value) {
        synchronized (mutex) { return c.remove(value); }
    }

    public boolean add(byte value) {
        synchronized (mutex) { return c.add(value); }
    }

    /**
     * The mutex is held for the whole bulk removal, so no other thread using this mutex sees the
     * set half-updated.
     */
    public boolean removeAll(Collection<?> values) {
        synchronized (mutex) { return c.removeAll(values); }
    }

    /**
     * retainSet and retainArray keep the lock for the entire pass over the wrapped set.
     */
    public boolean retainSet(ByteCollection values) {
        synchronized (mutex) { return c.retainSet(values); }
    }

    public boolean retainArray(byte[] values) {
        synchronized (mutex) { return c.retainArray(values); }
    }

    /**
     * Adding from a boxed Collection<? extends Byte> takes one lock for all elements instead of
     * one per element.
     */
    public boolean addAllBytes(Collection<? extends Byte> values) {
        synchronized (mutex) { return c.addAllBytes(values); }
    }

    public boolean containsAllSet(ByteCollection values) {
        synchronized (mutex) { return c.containsAllSet(values); }
    }

    /**
     * The containment check over an array runs under a single lock hold, so the answer reflects
     * one consistent state of the set.
     */
    public boolean containsAllArray(byte[] values) {
        synchronized (mutex) { return c.containsAllArray(values); }
    }

    public boolean containsAll(Collection<?> values) {
        synchronized (mutex) { return c.containsAll(values); }
    }

    public boolean removeSet(ByteCollection values) {
        synchronized (mutex) { return c.removeSet(values); }
    }

    public boolean removeArray(byte[] values) {
        synchronized (mutex) { return c.removeArray(values); }
    }

    public boolean retainAll(Collection<?> values) {
        synchronized (mutex) { return c.retainAll(values); }
    }

    public boolean addSet(ByteCollection values) {
        synchronized (mutex) { return c.addSet(values); }
    }

    public boolean addArray(byte[] values) {
        synchronized (mutex) { return c.addArray(values); }
    }

    /**
     * clear runs under the lock, so a concurrent size or contains call sees either the full set or
     * the empty one.
     */
    public void clear() {
        synchronized (mutex) { c.clear(); }
    }

    /**
     * The predicate is invoked while the mutex is held, so it must not wait on another thread that
     * needs the same mutex.
     */
    public boolean addItems(BytePredicate source) {
        synchronized (mutex) { return c.addItems(source); }
    }
}
