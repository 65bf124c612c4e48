/*
 * Wraps an ObjectCharMap so that each call runs inside a synchronized block on one shared lock
 * object. That lock is the wrapper itself or a lock the caller passes in. Compound calls such as
 * putIfAbsent and adjustOrPut stay atomic because the whole delegate call holds the lock. The key
 * and value views are built once, wrapped with the same lock, and cached. iterator and
 * getNoEntryValue go straight to the delegate without locking.
 */
package com.bravimex.epicworldgenerator;

import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public final class SynchronizedCharMap<K> implements ObjectCharMap<K>, Serializable {

    private static final long serialVersionUID = 1978198479659022715L;
    private final ObjectCharMap<K> delegate;
    /**
     * Public so callers can hold the same lock around iteration or around several calls that must
     * act as one.
     */
    public final Object mutex;
    /**
     * Cached views, transient, so they are rebuilt on first use after deserialization.
     */
    private transient Set<K> keySet = null;
    private transient CharSet values = null;

    public SynchronizedCharMap(ObjectCharMap<K> delegate){
        if(delegate == null) throw new NullPointerException();
        this.delegate = delegate;
        // Without a given lock, the wrapper locks on itself.
        this.mutex = this;
    }

    /**
     * Lets several wrappers, or an outer structure, share one lock so that their calls exclude
     * each other.
     */
    public SynchronizedCharMap(ObjectCharMap<K> delegate, Object mutex){
        this.delegate = delegate;
        this.mutex = mutex;
    }

    @Override
    public int size() {
        synchronized(mutex){return this.delegate.size();}
    }

    @Override
    public boolean isEmpty() {
        synchronized(mutex){return this.delegate.isEmpty();}
    }

    @Override
    public boolean containsKey(Object key) {
        synchronized(mutex){return this.delegate.containsKey(key);}
    }

    @Override
    public boolean containsValue(char value) {
        synchronized(mutex){return this.delegate.containsValue(value);}
    }

    @Override
    public char get(Object key) {
        synchronized(mutex){return this.delegate.get(key);}
    }

    @Override
    public char put(K key, char value) {
        synchronized(mutex){return this.delegate.put(key, value);}
    }

    @Override
    public char remove(Object key) {
        synchronized(mutex){return this.delegate.remove(key);}
    }

    @Override
    public void putAll(Map<? extends K, ? extends Character> m) {
        synchronized(mutex){this.delegate.putAll(m);}
    }

    @Override
    public void putAll(ObjectCharMap<? extends K> m) {
        synchronized(mutex){this.delegate.putAll(m);}
    }

    @Override
    public void clear() {
        synchronized(mutex){this.delegate.clear();}
    }

    @Override
    public Set<K> keySet() {
        synchronized(mutex){
            // Creating the view under the lock means concurrent first calls build only one
            // wrapper. The view uses the same mutex, so view calls exclude map calls.
            if(this.keySet == null)
                this.keySet = new SynchronizedSet<>(this.delegate.keySet(), mutex);
            return this.keySet;
        }
    }

    @Override
    public Object[] toArray() {
        synchronized(mutex){return this.delegate.toArray();}
    }

    @Override
    public K[] toArray(K[] a) {
        synchronized(mutex){return this.delegate.toArray(a);}
    }

    @Override
    public CharSet values() {
        synchronized(mutex){
            if(this.values == null)
                this.values = new SynchronizedCharCollection(this.delegate.values(), mutex);
            return this.values;
        }
    }

    @Override
    public char[] valueArray() {
        synchronized(mutex){return this.delegate.valueArray();}
    }

    @Override
    public char[] valueArray(char[] a) {
        synchronized(mutex){return this.delegate.valueArray(a);}
    }

    @Override
    public ObjectCharIterator<K> iterator() {
        // Not locked: a caller iterating while other threads write should hold mutex for the whole
        // loop.
        return this.delegate.iterator();
    }

    @Override
    public char getNoEntryValue() {
        // Not locked, unlike the other calls.
        return this.delegate.getNoEntryValue();
    }

    @Override
    public char putIfAbsent(K key, char value) {
        synchronized(mutex){return this.delegate.putIfAbsent(key, value);}
    }

    @Override
    public boolean forEachKey(ShortConsumer<? super K> sink) {
        synchronized(mutex){return this.delegate.forEachKey(sink);}
    }

    @Override
    public boolean forEachEntry(CharProcedure proc) {
        synchronized(mutex){return this.delegate.forEachEntry(proc);}
    }

    @Override
    public boolean retainKeys(EntryPredicate<? super K> mapEntryPredicate) {
        synchronized(mutex){return this.delegate.retainKeys(mapEntryPredicate);}
    }

    @Override
    public void transformValues(CharFunction vf) {
        synchronized(mutex){this.delegate.transformValues(vf);}
    }

    @Override
    public boolean removeKeys(EntryPredicate<? super K> mapEntryPredicate) {
        synchronized(mutex){return this.delegate.removeKeys(mapEntryPredicate);}
    }

    @Override
    public boolean increment(K key) {
        synchronized(mutex){return this.delegate.increment(key);}
    }

    @Override
    public boolean replace(K key, char value) {
        synchronized(mutex){return this.delegate.replace(key, value);}
    }

    @Override
    public char adjustOrPut(K key, char amount, char initial) {
        synchronized(mutex){return this.delegate.adjustOrPut(key, amount, initial);}
    }

    @Override
    public boolean equals(Object o) {
        // Only this wrapper's lock is held; the other map's own lock is not taken.
        synchronized(mutex){return this.delegate.equals(o);}
    }

    @Override
    public int hashCode() {
        synchronized(mutex){return this.delegate.hashCode();}
    }

    @Override
    public String toString() {
        synchronized(mutex){return this.delegate.toString();}
    }

    private void writeSynchronized(ObjectOutputStream out) {
        // Writes the default fields while holding mutex, and any failure, checked or not, is
        // rethrown unchanged through sneakyThrow.
        try{
            synchronized (mutex) {
                out.defaultWriteObject();
            }
        } catch (Throwable t) {
            sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
