/*
 * Declares a map from primitive float keys to primitive long values, so entries need no boxing.
 * Besides put, get and remove, it exposes sentinel key and value accessors, bulk copies from a
 * boxed Map or another map of this type, and array views of keys and values. It also offers an
 * iterator, plus predicate-driven traversal, filtering and in-place value transforms.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.util.function.LongPredicate;
import java.util.Map;

public interface FloatLongMap {

    float getNoEntryKey();

    long getNoEntryValue();

    long putIfAbsent(float key, long value);

    long put(float key, long value);

    void putAll(Map<? extends Float, ? extends Long> map);

    void putAll(FloatLongMap map);

    long remove(float key);

    void clear();

    boolean isEmpty();

    long get(float key);

    int size();

    FloatSet keySet();

    float[] keys();

    float[] keys(float[] sorted);

    LongCollection valueCollection();

    long[] values();

    long[] values(long[] sorted);

    boolean containsValue(long val);

    boolean containsKey(float key);

    FloatLongIterator iterator();

    boolean forEachKey(FloatPredicate procedure);

    boolean forEachValue(LongPredicate procedure);

    boolean forEachEntry(FloatLongMatcher procedure);

    void transformValues(LongEntryConsumer function);

    boolean retainEntries(FloatLongMatcher procedure);

    boolean removeKey(float key);

    boolean replace(float key, long value);

    long adjustOrPutValue(float key, long adjust_amount, long put_amount);
}
