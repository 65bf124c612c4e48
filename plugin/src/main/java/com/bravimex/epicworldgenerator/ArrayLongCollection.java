/*
 * Only the first pos slots of data count. add doubles the capacity when the array is full,
 * removeAt shifts later values left, and clear only resets the count.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.Arrays;

/** Growable array of longs; getLast reports the value that stands for "no entry". */
public class ArrayLongCollection implements Serializable {
    private long[] data;
    private int pos;
    private final long noEntryValue;

    public ArrayLongCollection(int capacity) {
        // The no-entry value defaults to 0.
        this(capacity, 0L);
    }

    public ArrayLongCollection(int capacity, long noEntryValue) {
        this.data = new long[capacity];
        this.noEntryValue = noEntryValue;
    }

    public ArrayLongCollection(ArrayLongCollection other) {
        // Copies the backing array, so the new instance and the source share no storage.
        this.data = Arrays.copyOf(other.data, Math.max(other.data.length, other.pos));
        this.pos = other.pos;
        this.noEntryValue = other.noEntryValue;
    }

    public long getLast() {
        return noEntryValue;
    }

    public int size() {
        return pos;
    }

    public boolean add(long value) {
        // The Math.max covers capacity 0: 0 << 1 is 0, so the array grows to 1 instead.
        if (pos == data.length) data = Arrays.copyOf(data, Math.max(data.length << 1, pos + 1));
        data[pos++] = value;
        return true;
    }

    public long get(int offset) {
        // Only the upper bound is checked here; a negative offset fails on the array access
        // itself.
        if (offset >= pos) throw new ArrayIndexOutOfBoundsException(offset);
        return data[offset];
    }

    public long removeAt(int offset) {
        long old = get(offset);
        // Moves every value after offset one slot left; for example, [5, 6, 7] with removeAt(0)
        // becomes [6, 7].
        System.arraycopy(data, offset + 1, data, offset, pos - offset - 1);
        pos--;
        return old;
    }

    public void clear() {
        pos = 0;
    }

    public long[] toLongArray() {
        return Arrays.copyOf(data, pos);
    }

    public long[] toArray(long[] dest, int offset, int len) {
        // With len 0, dest comes back untouched, even for an empty collection.
        if (len == 0) return dest;
        if (offset < 0 || offset >= pos) throw new ArrayIndexOutOfBoundsException(offset);
        // Copies len values starting at offset into dest starting at index 0.
        System.arraycopy(data, offset, dest, 0, len);
        return dest;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ArrayLongCollection)) return false;
        ArrayLongCollection that = (ArrayLongCollection) other;
        // Compares only the first pos values, so spare capacity and values left behind by clear do
        // not affect equality; hashCode uses the same prefix.
        return pos == that.pos && Arrays.equals(Arrays.copyOf(data, pos), Arrays.copyOf(that.data, pos));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(data, pos));
    }
}
