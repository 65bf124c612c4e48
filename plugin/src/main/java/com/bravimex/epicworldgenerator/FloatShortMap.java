/*
 * Contract for a map from primitive float keys to short values. It covers lookups, removal and
 * conditional insert, bulk copy from a boxed java.util.Map or from another FloatShortMap, and key
 * and value views and arrays. Traversal is callback style: keys go to a fastutil FloatPredicate,
 * values to a ShortProcedure, and entries to a FloatShortProcedure. Each of these returns a
 * boolean, as does retainEntries. transformValues rewrites the values through a ShortFunction.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.util.Map;

public interface FloatShortMap {
    int size();
    boolean isEmpty();
    boolean containsKey(float key);
    boolean containsValue(short value);
    short get(float key);
    short getOrDefault(float key, short defaultValue);
    short remove(float key);
    void putAll(Map<? extends Float, ? extends Short> map);
    void putAll(FloatShortMap map);
    void clear();
    FloatSet keySet();
    float[] toArray();
    float[] toArray(float[] array);
    ShortCollection values();
    short[] valuesArray();
    short[] valuesArray(short[] array);
    FloatShortIterator iterator();
    float getNoEntryKey();
    short getNoEntryValue();
    short putIfAbsent(float key, short delta);
    boolean forEachKey(FloatPredicate predicate);
    boolean forEachValue(ShortProcedure procedure);
    boolean forEachEntry(FloatShortProcedure predicate);
    void transformValues(ShortFunction consumer);
    boolean retainEntries(FloatShortProcedure predicate);
    boolean removeKey(float key);
    boolean containsEntry(float key, short value);
    short adjustOrPutValue(float key, short oldValue, short newValue);
}
