/*
 * Declares a map from float keys to object values with bulk copies, key and value exports, and
 * putIfAbsent. It also declares callback-based iteration, filtering and in-place value
 * transformation.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;
import java.util.Map;

public interface FloatObjectMap<V> {
    int size();
    boolean isEmpty();
    boolean containsKey(float key);
    boolean containsValue(Object value);
    V get(float key);
    V put(float key, V value);
    V remove(float key);
    void putAll(Map<? extends Float, ? extends V> map);
    void putAll(FloatObjectMap<? extends V> map);
    void clear();
    FloatSet keySet();
    float[] keys();
    /**
     * This overload writes keys into a caller-supplied array.
     */
    float[] keys(float[] array);
    Collection<V> values();
    Object[] toArray();
    V[] toArray(V[] array);
    FloatObjectIterator<V> iterator();
    float getNoEntryValue();
    V putIfAbsent(float key, V value);
    /**
     * forEachEntry names fastutil's FloatPredicate in full. retainEntries and removeEntries use
     * this package's generic FloatPredicate instead.
     */
    boolean forEachEntry(it.unimi.dsi.fastutil.floats.FloatPredicate procedure);
    /**
     * forEachValue takes a ShortConsumer over values of V.
     */
    boolean forEachValue(ShortConsumer<? super V> procedure);
    boolean retainEntries(FloatPredicate<? super V> predicate);
    /**
     * transformValues replaces each value with the ObjectFunction's result for it.
     */
    void transformValues(ObjectFunction<V, V> function);
    boolean removeEntries(FloatPredicate<? super V> predicate);
}
