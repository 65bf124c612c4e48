/*
 * Declares the operations of a set of primitive char values. It covers size and membership checks,
 * iteration, copying to arrays, adding and removing single values, bulk checks and updates against
 * a Java collection, another `CharSet` or a char array, clearing, and visiting with a
 * `CharProcedure`. `getNoEntryValue` gives the char an implementation uses where no entry exists.
 * No behaviour is defined here.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;

public abstract interface CharSet {
    public static final long ONE = 1L;
    public abstract char getNoEntryValue();

    public abstract int size();

    public abstract boolean isEmpty();

    public abstract boolean contains(char value);

    public abstract CharIterator iterator();

    public abstract char[] toArray();

    public abstract char[] toArray(char[] array);

    public abstract boolean add(char value);

    public abstract boolean remove(char value);

    public abstract boolean containsAllCollection(Collection<?> collection);

    public abstract boolean containsAll(CharSet set);

    public abstract boolean containsAll(char[] array);

    public abstract boolean addAll(Collection<? extends Character> collection);

    public abstract boolean containsAll2(CharSet set);

    public abstract boolean containsAll2(char[] array);

    public abstract boolean retainAll(Collection<?> collection);

    public abstract boolean removeAll2(CharSet set);

    public abstract boolean removeAll2(char[] array);

    public abstract boolean retainAllCollection(Collection<?> collection);

    public abstract boolean removeAll(CharSet set);

    public abstract boolean removeAll(char[] array);

    public abstract void clear();

    public abstract boolean forEach(CharProcedure procedure);

    public abstract boolean equals(Object other);

    public abstract int hashCode();
}
