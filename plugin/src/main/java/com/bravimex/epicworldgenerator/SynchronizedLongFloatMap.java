/*
 * Wraps a LongFloatMap so that each call takes one monitor, mutex, before it reaches the backing
 * map. The one-argument constructor locks on the wrapper itself, and the two-argument one takes a
 * lock from the caller, so several wrappers or views can share it. keySet and values are created
 * once and cached, wrapping the backing views with the same mutex. iterator, getNoEntryKey and
 * getNoEntryValue delegate without locking.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.util.function.LongPredicate;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public final class SynchronizedLongFloatMap implements LongFloatMap, Serializable {

    private static final long serialVersionUID = 1978198479659022715L;

    private final LongFloatMap map;
    /**
     * Public so callers can hold it across several calls, such as a check followed by a put, or a
     * whole iteration.
     */
    public final Object mutex;

    public SynchronizedLongFloatMap(LongFloatMap m) {
        if (m == null) {
            throw new NullPointerException();
        }
        map = m;
        mutex = this;
    }

    /**
     * Unlike the one-argument constructor, this one does not reject a null map.
     */
    public SynchronizedLongFloatMap(LongFloatMap m, Object mutex) {
        map = m;
        this.mutex = mutex;
    }

    public int size() {
        synchronized (mutex) {
            return map.size();
        }
    }

    public boolean isEmpty() {
        synchronized (mutex) {
            return map.isEmpty();
        }
    }

    public boolean containsKey(long key) {
        synchronized (mutex) {
            return map.containsKey(key);
        }
    }

    public boolean containsValue(float value) {
        synchronized (mutex) {
            return map.containsValue(value);
        }
    }

    public float get(long key) {
        synchronized (mutex) {
            return map.get(key);
        }
    }

    public float put(long key, float value) {
        synchronized (mutex) {
            return map.put(key, value);
        }
    }

    public float remove(long key) {
        synchronized (mutex) {
            return map.remove(key);
        }
    }

    public void putAll(Map<? extends Long, ? extends Float> m) {
        synchronized (mutex) {
            map.putAll(m);
        }
    }

    public void putAll(LongFloatMap m) {
        synchronized (mutex) {
            map.putAll(m);
        }
    }

    public void clear() {
        synchronized (mutex) {
            map.clear();
        }
    }

    /**
     * Transient caches, null after deserialization and rebuilt on first request.
     */
    private transient LongSet keySet = null;
    private transient FloatCollection values = null;

    /**
     * Created under the lock, so concurrent first calls produce one shared view.
     */
    public LongSet keySet() {
        synchronized (mutex) {
            if (keySet == null) {
                keySet = new SynchronizedLongSet(map.keySet(), mutex);
            }
            return keySet;
        }
    }


    public long[] keys() {
        synchronized (mutex) {
            return map.keys();
        }
    }

    /**
     * The copy is made under the lock, so it is a consistent snapshot.
     */
    public long[] keys(long[] array) {
        synchronized (mutex) {
            return map.keys(array);
        }
    }

    public FloatCollection values() {
        synchronized (mutex) {
            if (values == null) {
                values = new SynchronizedFloatCollection(map.values(), mutex);
            }
            return values;
        }
    }

    public float[] valueArray() {
        synchronized (mutex) {
            return map.valueArray();
        }
    }

    public float[] valueArray(float[] array) {
        synchronized (mutex) {
            return map.valueArray(array);
        }
    }

    /**
     * Returns the backing iterator unguarded, so callers must synchronize on mutex for the whole
     * traversal.
     */
    public LongFloatIterator iterator() {
        return map.iterator();
    }

    /**
     * The sentinel getters delegate without taking the lock.
     */
    public long getNoEntryKey() {
        return map.getNoEntryKey();
    }

    public float getNoEntryValue() {
        return map.getNoEntryValue();
    }

    /**
     * The lookup and the put happen in one locked call, so no other wrapper call can interleave
     * between them.
     */
    public float putIfAbsent(long key, float increment) {
        synchronized (mutex) {
            return map.putIfAbsent(key, increment);
        }
    }

    public boolean forEachKey(LongPredicate procedure) {
        synchronized (mutex) {
            return map.forEachKey(procedure);
        }
    }

    public boolean forEachValue(FloatPredicate procedure) {
        synchronized (mutex) {
            return map.forEachValue(procedure);
        }
    }

    /**
     * The predicate runs while the lock is held, so it must not wait on another thread that needs
     * mutex.
     */
    public boolean forEachEntry(LongFloatPredicate procedure) {
        synchronized (mutex) {
            return map.forEachEntry(procedure);
        }
    }

    public void transformValues(FloatFloatEntryConsumer comp) {
        synchronized (mutex) {
            map.transformValues(comp);
        }
    }

    /**
     * The whole removal pass runs under the lock.
     */
    public boolean retainEntries(LongFloatPredicate procedure) {
        synchronized (mutex) {
            return map.retainEntries(procedure);
        }
    }

    public boolean increment(long key) {
        synchronized (mutex) {
            return map.increment(key);
        }
    }

    public boolean adjustValue(long key, float amount) {
        synchronized (mutex) {
            return map.adjustValue(key, amount);
        }
    }

    public float adjustOrPutValue(long key, float amount, float put) {
        synchronized (mutex) {
            return map.adjustOrPutValue(key, amount, put);
        }
    }

    /**
     * Delegates to the backing map, so the wrapper compares, hashes and prints as that map's
     * contents.
     */
    @Override
    public boolean equals(Object o) {
        synchronized (mutex) {
            return map.equals(o);
        }
    }

    @Override
    public int hashCode() {
        synchronized (mutex) {
            return map.hashCode();
        }
    }

    @Override
    public String toString() {
        synchronized (mutex) {
            return map.toString();
        }
    }

    private void writeSynchronized(ObjectOutputStream s) {
        try {
            synchronized (mutex) {
                s.defaultWriteObject();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
