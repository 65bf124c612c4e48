/*
 * Wraps a FloatShortMap so that most calls run inside synchronized(mutex) and forward to the
 * delegate. The key set and values views are created lazily and wrapped with the same mutex, so
 * operations through them lock the same object as the map. iterator, getNoEntryKey and
 * getNoEntryValue forward without locking. Code that iterates while other threads write must
 * therefore hold mutex itself.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public final class SynchronizedFloatShortMap implements FloatShortMap, Serializable {

    private static final long serialVersionUID = 1978198479659022715L;

    private final FloatShortMap delegate;
    /**
     * Because it is public, callers can lock it to make several calls, or an iteration, atomic
     * with respect to this map's own calls.
     */
    public final Object mutex;

    /**
     * View caches stay null until first requested, and again after deserialization because they
     * are transient; they are then rebuilt on demand.
     */
    private transient FloatSet keySet = null;
    private transient ShortCollection values = null;

    public SynchronizedFloatShortMap(FloatShortMap delegate) {
        if (delegate == null)
            throw new NullPointerException();
        this.delegate = delegate;
        // With no mutex given, the wrapper locks on itself.
        mutex = this;
    }

    /**
     * Passing a mutex lets this wrapper share one lock with other wrappers or outside code.
     */
    public SynchronizedFloatShortMap(FloatShortMap delegate, Object mutex) {
        this.delegate = delegate;
        this.mutex = mutex;
    }

    @Override
    public int size() {
        synchronized (mutex) {
            return delegate.size();
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (mutex) {
            return delegate.isEmpty();
        }
    }

    @Override
    public boolean containsKey(float key) {
        synchronized (mutex) {
            return delegate.containsKey(key);
        }
    }

    @Override
    public boolean containsValue(short value) {
        synchronized (mutex) {
            return delegate.containsValue(value);
        }
    }

    @Override
    public short get(float key) {
        synchronized (mutex) {
            return delegate.get(key);
        }
    }

    @Override
    public short getOrDefault(float key, short defaultValue) {
        synchronized (mutex) {
            return delegate.getOrDefault(key, defaultValue);
        }
    }

    @Override
    public short remove(float key) {
        synchronized (mutex) {
            return delegate.remove(key);
        }
    }

    @Override
    public void putAll(Map<? extends Float, ? extends Short> map) {
        synchronized (mutex) {
            delegate.putAll(map);
        }
    }

    @Override
    public void putAll(FloatShortMap map) {
        synchronized (mutex) {
            delegate.putAll(map);
        }
    }

    @Override
    public void clear() {
        synchronized (mutex) {
            delegate.clear();
        }
    }

    @Override
    public FloatSet keySet() {
        synchronized (mutex) {
            // Created under the lock so that concurrent first calls build only one wrapper, which
            // is then reused.
            if (keySet == null)
                keySet = new SynchronizedFloatSet(delegate.keySet(), mutex);
            return keySet;
        }
    }

    @Override
    public float[] toArray() {
        synchronized (mutex) {
            return delegate.toArray();
        }
    }

    @Override
    public float[] toArray(float[] array) {
        synchronized (mutex) {
            return delegate.toArray(array);
        }
    }

    @Override
    public ShortCollection values() {
        synchronized (mutex) {
            if (values == null)
                values = new SynchronizedSetBase(delegate.values(), mutex);
            return values;
        }
    }

    @Override
    public short[] valuesArray() {
        synchronized (mutex) {
            return delegate.valuesArray();
        }
    }

    @Override
    public short[] valuesArray(short[] array) {
        synchronized (mutex) {
            return delegate.valuesArray(array);
        }
    }

    @Override
    public FloatShortIterator iterator() {
        // Returned without locking; the iterator reads the delegate directly.
        return delegate.iterator();
    }

    @Override
    public float getNoEntryKey() {
        return delegate.getNoEntryKey();
    }

    @Override
    public short getNoEntryValue() {
        return delegate.getNoEntryValue();
    }

    @Override
    public short putIfAbsent(float key, short delta) {
        synchronized (mutex) {
            return delegate.putIfAbsent(key, delta);
        }
    }

    @Override
    public boolean forEachKey(FloatPredicate predicate) {
        synchronized (mutex) {
            return delegate.forEachKey(predicate);
        }
    }

    @Override
    public boolean forEachValue(ShortProcedure procedure) {
        synchronized (mutex) {
            return delegate.forEachValue(procedure);
        }
    }

    @Override
    public boolean forEachEntry(FloatShortProcedure predicate) {
        synchronized (mutex) {
            return delegate.forEachEntry(predicate);
        }
    }

    @Override
    public void transformValues(ShortFunction consumer) {
        synchronized (mutex) {
            delegate.transformValues(consumer);
        }
    }

    @Override
    public boolean retainEntries(FloatShortProcedure predicate) {
        synchronized (mutex) {
            return delegate.retainEntries(predicate);
        }
    }

    @Override
    public boolean removeKey(float key) {
        synchronized (mutex) {
            return delegate.removeKey(key);
        }
    }

    @Override
    public boolean containsEntry(float key, short value) {
        synchronized (mutex) {
            return delegate.containsEntry(key, value);
        }
    }

    @Override
    public short adjustOrPutValue(float key, short oldValue, short newValue) {
        synchronized (mutex) {
            return delegate.adjustOrPutValue(key, oldValue, newValue);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode also lock, because they read the whole delegate.
        synchronized (mutex) {
            return delegate.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        synchronized (mutex) {
            return delegate.hashCode();
        }
    }

    @Override
    public String toString() {
        synchronized (mutex) {
            return delegate.toString();
        }
    }

    private void writeFields(ObjectOutputStream oos) {
        try {
            synchronized (mutex) {
                // defaultWriteObject runs under the lock so the delegate cannot change while its
                // fields are written. Any failure, including a checked IOException, is passed
                // through rethrow.
                oos.defaultWriteObject();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
