/*
 * Contract for a map from primitive long keys to float values, returned by get, put, remove and
 * putIfAbsent. It covers bulk copy from a boxed Map or another LongFloatMap, key sets and arrays,
 * and value collections and arrays. Callbacks visit keys through java.util.function.LongPredicate,
 * values through fastutil's FloatPredicate, and entries through LongFloatPredicate. Values can
 * also be changed in place with transformValues, increment, adjustValue and adjustOrPutValue.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.util.Map;
import java.util.function.LongPredicate;

public interface LongFloatMap {
    int size();
    boolean isEmpty();
    boolean containsKey(long key);
    boolean containsValue(float value);
    float get(long key);
    float put(long key, float value);
    float remove(long key);
    void putAll(Map<? extends Long, ? extends Float> m);
    void putAll(LongFloatMap m);
    void clear();
    LongSet keySet();
    long[] keys();
    long[] keys(long[] array);
    FloatCollection values();
    float[] valueArray();
    float[] valueArray(float[] array);
    LongFloatIterator iterator();
    long getNoEntryKey();
    float getNoEntryValue();
    float putIfAbsent(long key, float increment);
    boolean forEachKey(LongPredicate procedure);
    boolean forEachValue(FloatPredicate procedure);
    boolean forEachEntry(LongFloatPredicate procedure);
    void transformValues(FloatFloatEntryConsumer comp);
    boolean retainEntries(LongFloatPredicate procedure);
    boolean increment(long key);
    boolean adjustValue(long key, float amount);
    float adjustOrPutValue(long key, float amount, float put);
}
