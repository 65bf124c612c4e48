/*
 * Each method either calls the same-named method on the wrapped set c and returns its result
 * unchanged, or throws UnsupportedOperationException without touching c. The delegating methods
 * are size, isEmpty, contains, getNoEntryValue, iterator, both toArray forms,
 * containsAllCollection, both containsAll2 forms and forEach. The containsAll overloads taking a
 * CharSet or a char array throw, like add, remove, addAll, retainAll, the removeAll forms and
 * clear.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.Collection;

/** Read-only view over a char set: queries go to the set, changes throw. */
public class ForwardingEqualityWrapper implements CharSet, Serializable {
    /**
     * Wrapped set; final, so the reference can't change after construction, and never null.
     */
    public final CharSet c;

    public ForwardingEqualityWrapper(CharSet c) {
        // Rejecting null here means no delegating call can later fail on a null c.
        if (c == null) throw new NullPointerException();
        this.c = c;
    }

    public char getNoEntryValue() {
        return c.getNoEntryValue();
    }

    public int size() {
        return c.size();
    }

    public boolean isEmpty() {
        return c.isEmpty();
    }

    public boolean contains(char value) {
        return c.contains(value);
    }

    /**
     * Hands back the wrapped set's own iterator, not a wrapper around it.
     */
    public CharIterator iterator() {
        return c.iterator();
    }

    public char[] toArray() {
        return c.toArray();
    }

    /**
     * The caller's array goes straight to c, so how it is sized and filled follows c's toArray.
     */
    public char[] toArray(char[] array) {
        return c.toArray(array);
    }

    public boolean add(char value) {
        throw new UnsupportedOperationException();
    }

    public boolean remove(char value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes a boxed Collection and answers from c; unlike the containsAll overloads below, it does
     * not throw.
     */
    public boolean containsAllCollection(Collection<?> collection) {
        return c.containsAllCollection(collection);
    }

    public boolean containsAll(CharSet set) {
        throw new UnsupportedOperationException();
    }

    public boolean containsAll(char[] array) {
        throw new UnsupportedOperationException();
    }

    public boolean addAll(Collection<? extends Character> collection) {
        throw new UnsupportedOperationException();
    }

    public boolean containsAll2(CharSet set) {
        return c.containsAll2(set);
    }

    public boolean containsAll2(char[] array) {
        return c.containsAll2(array);
    }

    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll2(CharSet set) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll2(char[] array) {
        throw new UnsupportedOperationException();
    }

    public boolean retainAllCollection(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(CharSet set) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(char[] array) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * The boolean result comes straight from c's traversal with the given procedure.
     */
    public boolean forEach(CharProcedure procedure) {
        return c.forEach(procedure);
    }
}
