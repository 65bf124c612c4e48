/*
 * Forwards each LongIntMapping call to a wrapped map while holding one lock, either the wrapper
 * itself or a mutex the caller supplies. The key-set and value views are built on first request
 * under that lock and share it. iterator, getNoEntryKey and getNoEntryValue are forwarded without
 * taking the lock. writeFieldsLocked writes the default fields under the lock and passes any
 * failure on unchecked.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.util.function.IntPredicate;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a LongIntMapping so every call holds one mutex. A sequence of calls is only atomic if the
 * caller holds mutex around it.
 */
public final class SynchronizedLongIntMap implements LongIntMapping, Serializable {
    private static final long serialVersionUID = 1978198479659022715L;
    private final LongIntMapping map;
    /**
     * Public, so a caller can take the same lock around several calls.
     */
    public final Object mutex;
    /**
     * transient, so the views are not serialized; they come back null and getKeySet or getValues
     * rebuilds them on the next call.
     */
    private transient LongSet keySet = null;
    private transient IntCollection values = null;

    /**
     * Rejects a null map at once; the mutex is the wrapper, so synchronizing on the wrapper object
     * also blocks its methods.
     */
    public SynchronizedLongIntMap(final LongIntMapping m) {
        if (m == null)
            throw new NullPointerException();
        map = m;
        mutex = this;
    }

    /**
     * Neither argument is checked here: a null map makes the first forwarded call throw
     * NullPointerException, and a null mutex makes every locked call throw it.
     */
    public SynchronizedLongIntMap(final LongIntMapping m, final Object mutex) {
        map = m;
        this.mutex = mutex;
    }

    @Override
    public int size() {
        synchronized (mutex) { return map.size(); }
    }

    @Override
    public boolean isEmpty() {
        synchronized (mutex) { return map.isEmpty(); }
    }

    @Override
    public boolean containsKey(final long key) {
        synchronized (mutex) { return map.containsKey(key); }
    }

    @Override
    public boolean containsValue(final int value) {
        synchronized (mutex) { return map.containsValue(value); }
    }

    @Override
    public int get(final long key) {
        synchronized (mutex) { return map.get(key); }
    }

    @Override
    public int put(final long key, final int value) {
        synchronized (mutex) { return map.put(key, value); }
    }

    @Override
    public int remove(final long key) {
        synchronized (mutex) { return map.remove(key); }
    }

    @Override
    public void putAll(final Map<? extends Long, ? extends Integer> map) {
        // The parameter named map hides the field, so this.map is the wrapped map.
        synchronized (mutex) { this.map.putAll(map); }
    }

    @Override
    public void copyFrom(final LongIntMapping c) {
        synchronized (mutex) { map.copyFrom(c); }
    }

    @Override
    public void clear() {
        synchronized (mutex) { map.clear(); }
    }

    @Override
    public LongSet getKeySet() {
        // The null check and creation share one lock hold, so only one key-set wrapper is ever
        // stored; later calls return that same instance.
        synchronized (mutex) { if (keySet == null) keySet = new SynchronizedLongSet(map.getKeySet(), mutex); return keySet; }
    }

    @Override
    public long[] keyArray() {
        synchronized (mutex) { return map.keyArray(); }
    }

    @Override
    public long[] toKeyArray(long[] destination) {
        synchronized (mutex) { return map.toKeyArray(destination); }
    }

    @Override
    public IntCollection getValues() {
        // Built lazily under the lock like the key set, and given the same mutex.
        synchronized (mutex) { if (values == null) values = new SynchronizedIntCollection(map.getValues(), mutex); return values; }
    }

    @Override
    public int[] valueArray() {
        synchronized (mutex) { return map.valueArray(); }
    }

    @Override
    public int[] toValueArray(int[] destination) {
        synchronized (mutex) { return map.toValueArray(destination); }
    }

    @Override
    public LongIntIterator iterator() {
        return map.iterator();
    }

    @Override
    public long getNoEntryKey() {
        return map.getNoEntryKey();
    }

    @Override
    public int getNoEntryValue() {
        return map.getNoEntryValue();
    }

    @Override
    public int getOrDefault(long key, int defaultValue) {
        synchronized (mutex) { return map.getOrDefault(key, defaultValue); }
    }

    @Override
    public boolean containsAllKeys(final LongPredicate condition) {
        synchronized (mutex) { return map.containsAllKeys(condition); }
    }

    @Override
    public boolean containsAllValues(final IntPredicate condition) {
        synchronized (mutex) { return map.containsAllValues(condition); }
    }

    @Override
    public boolean addAll(final LongIntPredicate entries) {
        synchronized (mutex) { return map.addAll(entries); }
    }

    @Override
    public void forEach(final IntConsumer consumer) {
        synchronized (mutex) { map.forEach(consumer); }
    }

    @Override
    public boolean removeAllEntries(final LongIntPredicate entries) {
        synchronized (mutex) { return map.removeAllEntries(entries); }
    }

    @Override
    public boolean removeIfPresent(final long key) {
        synchronized (mutex) { return map.removeIfPresent(key); }
    }

    @Override
    public boolean removeIfEquals(final long key, final int value) {
        synchronized (mutex) { return map.removeIfEquals(key, value); }
    }

    @Override
    public int replaceValue(final long key, final int oldValue, final int newValue) {
        synchronized (mutex) { return map.replaceValue(key, oldValue, newValue); }
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object o) {
        synchronized (mutex) { return map.equals(o); }
    }

    @Override
    public int hashCode() {
        synchronized (mutex) { return map.hashCode(); }
    }

    @Override
    public String toString() {
        synchronized (mutex) { return map.toString(); }
    }

    /**
     * Holds mutex only while defaultWriteObject runs, so the fields are written as one consistent
     * snapshot; any failure, IOException included, is rethrown as is.
     */
    private void writeFieldsLocked(final ObjectOutputStream stream) {
        try {
            synchronized (mutex) { stream.defaultWriteObject(); }
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so t is thrown unchanged without being declared; the
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T { throw (T)t; }
}
