/*
 * Contract for a collection of primitive longs. It covers membership, size, export into a new or a
 * given array, and single add and remove. The containsAll, addAll, retainAll and removeAll
 * operations are each overloaded for a boxed Collection, another LongCollection, or a long array.
 * forEach takes a java.util.function.LongPredicate and returns a boolean.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;
import java.util.function.LongPredicate;

public interface LongCollection {
    LongIterator iterator();
    long getNoEntryValue();
    int size();
    boolean isEmpty();
    boolean contains(long value);
    long[] toArray();
    long[] toArray(long[] dest);
    boolean add(long value);
    boolean remove(long value);
    boolean containsAll(Collection<?> collection);
    boolean containsAll(LongCollection collection);
    boolean containsAll(long[] array);
    boolean addAll(Collection<? extends Long> collection);
    boolean addAll(LongCollection collection);
    boolean addAll(long[] array);
    boolean retainAll(Collection<?> collection);
    boolean retainAll(LongCollection collection);
    boolean retainAll(long[] array);
    boolean removeAll(Collection<?> collection);
    boolean removeAll(LongCollection collection);
    boolean removeAll(long[] array);
    void clear();
    boolean forEach(LongPredicate predicate);
}
