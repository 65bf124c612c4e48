/*
 * Contract for a map from primitive long keys to object values of type V. It covers get, put and
 * removal, copying from a boxed Map or another LongObjectMap, key sets and arrays, and values as a
 * Collection or an array. Callbacks visit keys through LongPredicate, values through
 * ShortConsumer, and entries through LongObjectProcedure. transformValues rewrites each value
 * through an ObjectFunction.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;
import java.util.Map;
import java.util.function.LongPredicate;

public interface LongObjectMap<V> {
    int size();
    boolean isEmpty();
    boolean containsKey(long k);
    boolean containsValue(Object v);
    V get(long k);
    V put(long k, V v);
    V remove(long k);
    void putAll(Map<? extends Long, ? extends V> m);
    void putAllFrom(LongObjectMap<? extends V> m);
    void clear();
    LongSet keySet();
    long[] keys();
    long[] keysInto(long[] a);
    Collection<V> values();
    Object[] valueArray();
    V[] valueArrayInto(V[] a);
    LongObjectIterator<V> iterator();
    long noEntryKey();
    V putIfAbsent(long k, V v);
    boolean forEachKey(LongPredicate action);
    boolean forEachValue(ShortConsumer<? super V> f);
    boolean forEachEntry(LongObjectProcedure<? super V> f);
    void transformValues(ObjectFunction<V, V> f);
    boolean retainEntries(LongObjectProcedure<? super V> f);
}
