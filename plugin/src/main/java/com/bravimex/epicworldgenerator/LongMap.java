/*
 * Contract for a map from primitive long keys to long values. It covers lookup, put and removal,
 * including removal by key or by LongEntry test, and copying from another LongMap or a boxed Map.
 * It also offers key and value views and arrays, and first and last keys. Predicate checks over
 * keys and entries, a two-way key iterator, per-key merge and replace, and in-place value mapping
 * through LongEntryConsumer are included.
 */
package com.bravimex.epicworldgenerator;

import java.util.Map;
import java.util.function.LongPredicate;

public interface LongMap {
    int size();
    boolean isEmpty();
    boolean containsKey(long key);
    boolean containsValue(long value);
    long get(long key);
    long put(long key, long value);
    long remove3(long key);
    void putAll(LongMap map);
    void putAllFromMap(Map<? extends Long, ? extends Long> map);
    void clear();
    long addTo(long key, long value, long value2);
    LongSet getKeySet();
    long[] toLongArray();
    long[] toLongArray(long[] array);
    LongCollection getValues();
    long[] toValueArray();
    long[] toValueArray(long[] array);
    long firstKey();
    long lastKey();
    boolean allKeysMatch(LongPredicate predicate);
    boolean anyKeyMatches(LongPredicate predicate);
    boolean containsEntry(LongEntry entry);
    LongIterator2 keyIterator();
    long mergeValue(long key, long newValue);
    void forEachEntry(LongEntryConsumer consumer);
    boolean removeEntry(LongEntry entry);
    boolean removeKey(long key);
    boolean replaceValue(long key, long value);
}
