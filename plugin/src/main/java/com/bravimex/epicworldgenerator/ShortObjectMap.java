/*
 * Map contract keyed by primitive shorts with object values. It covers lookup, insertion and
 * removal by key, bulk copy from a boxed Map or another ShortObjectMap, key and value views and
 * arrays, and a cursor. The last five methods take callbacks: a ShortProcedure, a ShortConsumer,
 * two ValuePredicates and an ObjectFunction.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;
import java.util.Map;

public interface ShortObjectMap<V> {
    int size();
    boolean isEmpty();
    boolean containsKey(short key);
    boolean containsValue(Object value);
    V get(short key);
    V put(short key, V value);
    V remove(short key);
    void putAll(Map<? extends Short, ? extends V> map);
    void putAllFrom(ShortObjectMap<? extends V> map);
    void clear();
    ShortSet keySet();
    short[] keys();
    short[] keysInto(short[] target);
    Collection<V> values();
    Object[] toArray();
    V[] toArrayInto(V[] target);
    ShortObjectIterator<V> iterator();
    short getNoEntryKey();
    V putIfAbsent(short key, V value);
    boolean removeKeysMatching(ShortProcedure procedure);
    boolean forEach(ShortConsumer<? super V> f);
    boolean retainValues(ValuePredicate<? super V> function);
    void transformValues(ObjectFunction<V, V> function);
    boolean removeValues(ValuePredicate<? super V> function);
}
