/*
 * Contract for a list of primitive ints. It covers indexed get, set and swap, bulk copy into and
 * out of arrays by offset and length, and insertion and removal. Reordering includes reverse, sort
 * and shuffle with a caller-supplied Random, alongside search, sub-lists, and predicate-based
 * filter and mapValues. IntPredicate here is java.util.function's. IntConsumer is not imported, so
 * it resolves to this package's type, whose execute returns an int.
 */
package com.bravimex.epicworldgenerator;

import java.util.Random;
import java.util.function.IntPredicate;

public interface IntList extends IntCollection {
    int get(int index);
    int indexOf(int key, int from);
    void getInto(int fromIndex, int[] a);
    void getIntoRange(int fromIndex, int[] a, int offset, int length);
    int getSwap(int index, int element);
    void swap(int a, int b);
    int removeAt(int index);
    void setAll(int[] a);
    void setRange(int[] a, int offset, int length);
    void set(int index, int element);
    void addArray(int index, int[] list);
    void addArrayRange(int index, int[] list, int offset, int length);
    int lastIndexOf(int o);
    int lastIndexOfValue(int o);
    IntList subList(int from, int to);
    int[] toArray(int currentSize, int position);
    int[] toArrayInto(int[] into, int start, int limit);
    int[] toArrayRange(int[] into, int offset, int start, int limit);
    int compare(int a, int b);
    int fillRange(int from, int to);
    void removeValue(int e);
    void insert(int index, int entry, int amount);
    void reverse();
    void swapRange(int from, int to);
    void shuffle(Random random);
    void sort();
    void put(int index, int value);
    int getAndRemove(int index);
    int search(int key, int start, int end);
    IntList filter(IntPredicate condition);
    IntList mapValues(IntPredicate condition);
    int size();
    int getFirst();
    int getLast();
    boolean containsAllMatching(IntPredicate condition);
    /**
     * Takes this package's IntConsumer, not java.util.function.IntConsumer, because only
     * IntPredicate is imported.
     */
    void forEachValue(IntConsumer consumer);
}
