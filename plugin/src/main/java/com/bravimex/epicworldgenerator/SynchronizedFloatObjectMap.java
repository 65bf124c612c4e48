/*
 * Wraps a `FloatObjectMap` so that each read and write runs inside a `synchronized` block on one
 * mutex object, then delegates to the wrapped map. The mutex is either the wrapper itself or an
 * object passed in. The `keySet` and `values` views are created on first request, wrapped with the
 * same mutex and cached, so the views and the map share one lock. `iterator` and `getNoEntryValue`
 * call the map without the lock, so iterating is guarded only if the caller holds the mutex
 * itself.
 */
package com.bravimex.epicworldgenerator;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public final class SynchronizedFloatObjectMap<V> implements FloatObjectMap<V>, Serializable {
    private static final long serialVersionUID = 1978198479659022715L;
    /**
     * The wrapped map; all state lives here, and the wrapper adds only locking.
     */
    private final FloatObjectMap<V> m;
    /**
     * Lock shared by this wrapper and the views it creates; locking it from outside blocks every
     * wrapped call.
     */
    public final Object mutex;
    /**
     * Cached views; transient, so after deserialization they are null and are rebuilt on the next
     * call.
     */
    private transient FloatSet keySet = null;
    private transient Collection<V> values = null;

    public SynchronizedFloatObjectMap(FloatObjectMap<V> m) {
        if (m == null) {
            throw new NullPointerException();
        } else {
            this.m = m;
            // Using the wrapper as its own lock lets callers synchronize on the wrapper to group
            // several calls atomically.
            this.mutex = this;
        }
    }

    /**
     * Takes an outside lock, so this wrapper can share a mutex with other synchronized objects.
     */
    public SynchronizedFloatObjectMap(FloatObjectMap<V> m, Object mutex) {
        this.m = m;
        this.mutex = mutex;
    }

    public int size() {
        synchronized(this.mutex) {
            return this.m.size();
        }
    }

    public boolean isEmpty() {
        synchronized(this.mutex) {
            return this.m.isEmpty();
        }
    }

    public boolean containsKey(float key) {
        synchronized(this.mutex) {
            return this.m.containsKey(key);
        }
    }

    public boolean containsValue(Object value) {
        synchronized(this.mutex) {
            return this.m.containsValue(value);
        }
    }

    public V get(float key) {
        synchronized(this.mutex) {
            return this.m.get(key);
        }
    }

    public V put(float key, V value) {
        synchronized(this.mutex) {
            return this.m.put(key, value);
        }
    }

    public V remove(float key) {
        synchronized(this.mutex) {
            return this.m.remove(key);
        }
    }

    public void putAll(Map<? extends Float, ? extends V> map) {
        synchronized(this.mutex) {
            this.m.putAll(map);
        }
    }

    public void putAll(FloatObjectMap<? extends V> map) {
        synchronized(this.mutex) {
            this.m.putAll(map);
        }
    }

    public void clear() {
        synchronized(this.mutex) {
            this.m.clear();
        }
    }

    public FloatSet keySet() {
        synchronized(this.mutex) {
            // The null check and the assignment run under the lock, so concurrent callers get the
            // same cached view.
            if (this.keySet == null) {
                this.keySet = new SynchronizedFloatSet(this.m.keySet(), this.mutex);
            }

            return this.keySet;
        }
    }

    public float[] keys() {
        synchronized(this.mutex) {
            return this.m.keys();
        }
    }

    public float[] keys(float[] array) {
        synchronized(this.mutex) {
            return this.m.keys(array);
        }
    }

    public Collection<V> values() {
        synchronized(this.mutex) {
            if (this.values == null) {
                this.values = new SynchronizedCollection<>(this.m.values(), this.mutex);
            }

            return this.values;
        }
    }

    public Object[] toArray() {
        synchronized(this.mutex) {
            return this.m.toArray();
        }
    }

    public V[] toArray(V[] array) {
        synchronized(this.mutex) {
            return this.m.toArray(array);
        }
    }

    public FloatObjectIterator<V> iterator() {
        // Returns the wrapped iterator without locking; a caller must hold the mutex while
        // iterating if other threads write.
        return this.m.iterator();
    }

    public float getNoEntryValue() {
        return this.m.getNoEntryValue();
    }

    public V putIfAbsent(float key, V value) {
        synchronized(this.mutex) {
            return this.m.putIfAbsent(key, value);
        }
    }

    public boolean forEachEntry(it.unimi.dsi.fastutil.floats.FloatPredicate procedure) {
        synchronized(this.mutex) {
            return this.m.forEachEntry(procedure);
        }
    }

    public boolean forEachValue(ShortConsumer<? super V> procedure) {
        synchronized(this.mutex) {
            return this.m.forEachValue(procedure);
        }
    }

    public boolean retainEntries(FloatPredicate<? super V> predicate) {
        synchronized(this.mutex) {
            return this.m.retainEntries(predicate);
        }
    }

    public void transformValues(ObjectFunction<V, V> function) {
        synchronized(this.mutex) {
            this.m.transformValues(function);
        }
    }

    public boolean removeEntries(FloatPredicate<? super V> predicate) {
        synchronized(this.mutex) {
            return this.m.removeEntries(predicate);
        }
    }

    @Override
    public boolean equals(Object other) {
        synchronized(this.mutex) {
            // Compares the wrapped map with the other object, so the result is the wrapped map's
            // own equality.
            return this.m.equals(other);
        }
    }

    @Override
    public int hashCode() {
        synchronized(this.mutex) {
            return this.m.hashCode();
        }
    }

    @Override
    public String toString() {
        synchronized(this.mutex) {
            return this.m.toString();
        }
    }

    /**
     * Writes the non-transient fields, the wrapped map and the mutex, with default serialization
     * while holding the lock.
     */
    private void writeLocked(ObjectOutputStream stream) throws IOException {
        synchronized(this.mutex) {
            stream.defaultWriteObject();
        }
    }
}
