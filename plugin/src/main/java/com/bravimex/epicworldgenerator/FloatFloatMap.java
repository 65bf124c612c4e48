/*
 * Declares a map with float keys and float values. It supports bulk copies from a boxed
 * java.util.Map or another FloatFloatMap, exports keys and values as arrays, and filters entries
 * through callbacks.
 */
package com.bravimex.epicworldgenerator;

import java.util.Map;

public interface FloatFloatMap {
    int size();
    boolean isEmpty();
    boolean containsKey(float k);
    boolean containsValue(float v);
    float get(float k);
    float put(float k, float v);
    float remove(float k);
    void putAll(Map<? extends Float, ? extends Float> m);
    /**
     * Overload that copies from another FloatFloatMap without boxing.
     */
    void putAll(FloatFloatMap fmap);
    void clear();
    FloatSet keySet();
    float[] keys();
    /**
     * The ToArray variants take a destination array from the caller.
     */
    float[] keysToArray(float[] array);
    FloatCollection values();
    float[] valuesArray();
    float[] valuesToArray(float[] array);
    FloatFloatIterator comparator();
    float defaultReturnValue();
    float getFallbackValue();
    float getOrDefault(float key, float e);
    boolean removeEntry(FloatPredicate mce);
    boolean containsEntry(FloatPredicate e);
    boolean retainAll(FloatFloatEntryCollection es);
    /**
     * Takes the FloatFloatEntryConsumer declared in this package, whose execute maps one float to
     * another.
     */
    void forEachEntry(FloatFloatEntryConsumer consumer);
    /**
     * retainAll and removeAll take a FloatFloatEntryCollection, which tests each key and value
     * pair.
     */
    boolean removeAll(FloatFloatEntryCollection es);
    boolean hasValue(float value);
    boolean remove(float key, float value);
    float merge(float key, float value, float aFloat);
}
