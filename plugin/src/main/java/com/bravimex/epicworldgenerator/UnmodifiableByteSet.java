/*
 * Wraps another byte set so callers can read it but not change it. Size, membership, iteration,
 * array export and the three containsAll checks forward to the wrapped set, while every add,
 * remove, retain and clear method throws UnsupportedOperationException. The wrapper holds a
 * reference to the set, not a copy, so changes made directly to the wrapped set stay visible
 * through this view.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.io.Serializable;
import java.util.Collection;

/** Read-only view over a byte set: queries go to the set, changes throw. */
public class UnmodifiableByteSet implements ByteSet, Serializable {
    public final ByteSet c;

    /**
     * A null set is rejected here, so every forwarding method can call c without a null check.
     */
    public UnmodifiableByteSet(ByteSet c) {
        if (c == null) throw new NullPointerException();
        this.c = c;
    }

    public byte getFirst() {
        return c.getFirst();
    }

    public int size() {
        return c.size();
    }

    public boolean isEmpty() {
        return c.isEmpty();
    }

    public boolean contains(byte value) {
        return c.contains(value);
    }

    public ByteIterator iterator() {
        return c.iterator();
    }

    public byte[] toByteArray() {
        return c.toByteArray();
    }

    /**
     * Forwarded unchanged, so whether target is filled or a new array is returned is decided by
     * the wrapped set.
     */
    public byte[] toArray(byte[] target) {
        return c.toArray(target);
    }

    public boolean remove(byte value) {
        throw new UnsupportedOperationException();
    }

    public boolean add(byte value) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection<?> values) {
        throw new UnsupportedOperationException();
    }

    public boolean retainSet(ByteCollection values) {
        throw new UnsupportedOperationException();
    }

    public boolean retainArray(byte[] values) {
        throw new UnsupportedOperationException();
    }

    public boolean addAllBytes(Collection<? extends Byte> values) {
        throw new UnsupportedOperationException();
    }

    /**
     * containsAllSet, containsAllArray and containsAll only read, so they forward rather than
     * throw.
     */
    public boolean containsAllSet(ByteCollection values) {
        return c.containsAllSet(values);
    }

    public boolean containsAllArray(byte[] values) {
        return c.containsAllArray(values);
    }

    public boolean containsAll(Collection<?> values) {
        return c.containsAll(values);
    }

    public boolean removeSet(ByteCollection values) {
        throw new UnsupportedOperationException();
    }

    public boolean removeArray(byte[] values) {
        throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection<?> values) {
        throw new UnsupportedOperationException();
    }

    public boolean addSet(ByteCollection values) {
        throw new UnsupportedOperationException();
    }

    public boolean addArray(byte[] values) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws before touching source, so the predicate is never evaluated against this view.
     */
    public boolean addItems(BytePredicate source) {
        throw new UnsupportedOperationException();
    }
}
