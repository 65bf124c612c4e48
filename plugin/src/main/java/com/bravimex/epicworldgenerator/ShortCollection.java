/*
 * Contract for a collection of short primitives. It covers size and membership checks, adding and
 * removing single values, array export, clear, and a forEach that passes each element to a
 * ShortProcedure. containsAll, addAll, retainAll and removeAll each come in three overloads,
 * taking a boxed Collection, another ShortCollection or a short array.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;

public interface ShortCollection {
    ShortIterator iterator();
    short getNoEntryValue();
    int size();
    boolean isEmpty();
    boolean contains(short key);
    short[] toArray();
    short[] toArray(short[] array);
    boolean add(short v);
    boolean remove(short key);
    boolean containsAll(Collection<?> collection);
    boolean containsAll(ShortCollection collection);
    boolean containsAll(short[] array);
    boolean addAll(Collection<? extends Short> collection);
    boolean addAll(ShortCollection collection);
    boolean addAll(short[] array);
    boolean retainAll(Collection<?> collection);
    boolean retainAll(ShortCollection collection);
    boolean retainAll(short[] array);
    boolean removeAll(Collection<?> collection);
    boolean removeAll(ShortCollection collection);
    boolean removeAll(short[] array);
    void clear();
    boolean forEach(ShortProcedure procedure);
}
