/*
 * Contract for a map from primitive byte keys to object values of type V. Keys can be read out as
 * a byte array, values as a Collection or an array, and entries through a ByteEntrySet. Entries
 * are removed or kept by callbacks over keys or values, and replaceAll rewrites values through an
 * ObjectFunction.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Collection;
import java.util.Map;

public interface ByteMap<V> {
    int size();
    boolean isEmpty();
    boolean containsKey(byte key);
    boolean containsValue(Object value);
    V get(byte key);
    V put(byte key, V value);
    V remove(byte key);
    void putAll(Map<? extends Byte, ? extends V> map);
    void putAllMap(ByteMap<? extends V> other);
    void clear();
    ByteSet keySet();
    byte[] toByteArray();
    byte[] retainBytes(byte[] a);
    Collection<V> values();
    Object[] toArray();
    V[] toArray(V[] array);
    ByteEntrySet<V> entrySet();
    byte defaultKey();
    V putIfAbsent(byte key, V value);
    boolean removeEntries(BytePredicate p);
    boolean removeIf(ShortConsumer<? super V> valuePredicate);
    boolean retainIf(EntryCondition<? super V> valuePredicate);
    void replaceAll(ObjectFunction<V, V> fn);
    boolean removeValues(EntryCondition<? super V> valuePredicate);
}
