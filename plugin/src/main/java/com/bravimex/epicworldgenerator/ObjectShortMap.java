/*
 * Declares a map from object keys to primitive short values. Values are returned as raw shorts
 * rather than boxed objects, and there is a designated no-entry key. Bulk operations are driven by
 * procedure, consumer, predicate and function callbacks.
 */
package com.bravimex.epicworldgenerator;

import java.util.Map;
import java.util.Set;

/**
 * The abstract modifiers on this interface and its methods are implied by the language and change
 * nothing.
 */
public abstract interface ObjectShortMap<K> {

    public abstract short getNoEntryKey();

    public abstract int size();

    public abstract boolean isEmpty();

    public abstract boolean containsKey(Object key);

    public abstract boolean containsValue(short value);

    public abstract short getValue(Object key);

    public abstract short putIfAbsent(K key, short value);

    public abstract short put(K key, short value);

    public abstract short remove(Object key);

    /**
     * One overload copies from a java.util.Map with boxed Short values; the next copies directly
     * from another map of this type.
     */
    public abstract void putAll(Map<? extends K, ? extends Short> map);

    public abstract void putAll(ObjectShortMap<? extends K> map);

    public abstract void clear();

    public abstract Set<K> keySet();

    public abstract Object[] valuesArray();
    
    public abstract K[] keysArray(K[] array);

    public abstract ShortCollection keyIterator();

    public abstract short[] values();

    public abstract short[] valuesArray(short[] array);

    public abstract ObjectShortEntrySet<K> entrySet();

    public abstract boolean containsKeyTyped(K key);

    public abstract boolean replaceValue(K key, short value);

    public abstract short replace(K key, short oldValue, short newValue);

    public abstract boolean forEachEntry(ShortConsumer<? super K> consumer);

    public abstract boolean forEachValue(ShortProcedure procedure);

    public abstract boolean retainEntries(ObjectShortPredicate<? super K> predicate);

    public abstract void transformValues(ShortFunction function);

    public abstract boolean removeEntries(ObjectShortPredicate<? super K> predicate);

    /**
     * Redeclaring equals and hashCode does not force implementors to write them, since Object
     * already supplies both.
     */
    public abstract boolean equals(Object other);

    public abstract int hashCode();
}
