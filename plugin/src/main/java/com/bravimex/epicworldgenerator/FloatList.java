/*
 * Declares an index-based list of floats with search, range copy, insert, remove, sort, shuffle
 * and fill operations. FloatPredicate and FloatComparator here are fastutil's types, imported, not
 * this package's own.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatComparator;
import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.util.Random;

public interface FloatList extends FloatCollection {
    float getFloat(int index);
    int indexOf(float k);
    int lastIndexOf(float k);
    /**
     * subArray, subList and setRangeValue take start and end bounds. getRange, indexOfRange,
     * setRange, removeRange and insertRange take an offset and a length, so the two styles are not
     * interchangeable.
     */
    float[] subArray(int start, int end);
    float[] getRange(float[] dst, int offset, int length);
    /**
     * Like getRange, with one more parameter, dstOffset, giving where writing into dst starts.
     */
    float[] getRangeInto(float[] dst, int offset, int length, int dstOffset);
    /**
     * containsAll here takes a fastutil FloatPredicate, not a collection.
     */
    boolean containsAll(FloatPredicate predicate);
    int firstIndexOf(float key);
    int indexOfRange(float key, int offset, int length);
    int insertFloat(int index, float key);
    int addFloat(int index, float key);
    FloatList fromIterator(FloatPredicate predicate);
    FloatList sortedBy(FloatPredicate sortHandler);
    /**
     * getMin, getMax and getAverage summarise the list's values.
     */
    float getMin();
    float getMax();
    float getAverage();
    FloatList subList(int from, int to);
    void setAll(float[] src);
    void setRange(float[] src, int srcOffset, int length);
    float removeAt(int index);
    void removeRange(int offset, int length);
    void setElement(int index, float k);
    void insertAll(int idx, float[] aK);
    void insertRange(int index, float[] aK, int offset, int length);
    float replaceAt(int idx, float k);
    void setAllAt(int offset, float[] src);
    void setRangeAt(int offset, float[] src, int srcOffset, int length);
    float swapElement(int offset, float replacementElement);
    /**
     * Sorting uses fastutil's FloatComparator.
     */
    void sort(FloatComparator c);
    void clear();
    void rotate(int offset, int from);
    /**
     * The Random comes from the caller, so shuffles can share a seeded generator.
     */
    void shuffle(Random random);
    void reverse();
    void swap(int offset, int i);
    void fill(float k);
    void setRangeValue(int fromIndex, int toIndex, float k);
}
