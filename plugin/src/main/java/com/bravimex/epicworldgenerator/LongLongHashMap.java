/*
 * Keeps the value array of an open-addressing table, and its slot states are read from
 * StatefulHash's _states. A slot counts only while its state is FULL. allocate extends the base
 * allocation by sizing _values to the same prime capacity. contains, toArray, forEach and the
 * nested iterator all scan from the highest slot down to 0 and skip any slot that is not FULL.
 * Removal writes no_entry_value into the slot before calling the superclass removeAt.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;
import java.util.function.LongPredicate;

/** Open-addressing long-to-long hash table: the value side, as read by its value view. */
public class LongLongHashMap extends StatefulHash {
    /**
     * Parallel to _states: _values[i] means something only while _states[i] is FULL.
     */
    public transient long[] _values;
    /**
     * Written into removed and cleared slots, and after the last element by toArray when the array
     * has room.
     */
    public long no_entry_value;

    @Override
    public int allocate(int initialCapacity) {
        int capacity = super.allocate(initialCapacity);
        _values = new long[capacity];
        return capacity;
    }

    public static long noEntryValueOf(LongLongHashMap map) {
        return map.no_entry_value;
    }

    /**
     * sizeOf and entryCountOf both read _size, so they always return the same number.
     */
    public static int sizeOf(LongLongHashMap map) {
        return map._size;
    }

    public static int entryCountOf(LongLongHashMap map) {
        return map._size;
    }

    /**
     * Scans every slot, so the cost grows with capacity rather than with the number of entries.
     */
    public boolean contains(long value) {
        for (int i = _values.length; i-- > 0; ) {
            if (_states[i] == FULL && _values[i] == value) return true;
        }
        return false;
    }

    public long[] toArray() {
        // Sized to exactly _size, so no no_entry_value terminator is written.
        return toArray(new long[_size]);
    }

    public long[] toArray(long[] array) {
        // A too-short array is replaced by a new one of length _size, and the caller's array is
        // left untouched.
        if (array.length < _size) array = new long[_size];
        int j = 0;
        for (int i = _values.length; i-- > 0; ) {
            if (_states[i] == FULL) array[j++] = _values[i];
        }
        // Example: with _size 3 and a length-5 array, values fill indexes 0 to 2, index 3 gets
        // no_entry_value and index 4 keeps its old content.
        if (array.length > _size) array[_size] = no_entry_value;
        return array;
    }

    @Override
    public void removeAt(int index) {
        _values[index] = no_entry_value;
        super.removeAt(index);
    }

    /**
     * Keeps the arrays at their current length; _free returns to the full capacity and every slot
     * becomes FREE with no_entry_value.
     */
    public void clear() {
        _size = 0;
        _free = capacity();
        Arrays.fill(_values, no_entry_value);
        Arrays.fill(_states, FREE);
    }

    /**
     * Returns false at the first value the predicate rejects. true means every FULL value passed,
     * which includes an empty table.
     */
    public boolean forEach(LongPredicate predicate) {
        for (int i = _values.length; i-- > 0; ) {
            if (_states[i] == FULL && !predicate.test(_values[i])) return false;
        }
        return true;
    }

    /**
     * Walks values from the top slot down; expectedSize catches size changes made to the map
     * outside this iterator.
     */
    public class LongSetIterator implements LongIterator {
        private final LongLongHashMap map;
        private int expectedSize;
        private int index;

        public LongSetIterator(LongLongHashMap map) {
            this.map = map;
            this.expectedSize = map._size;
            // Starts one past the last slot, so the first search begins at capacity() - 1.
            this.index = map.capacity();
        }

        /**
         * Finds the next FULL slot below index without moving the cursor, so hasNext can be called
         * repeatedly; next stores the result. Example: with capacity 5 and FULL slots 3 and 1, it
         * gives 3, then 1 after next, then -1.
         */
        private int nextIndex() {
            if (expectedSize != map._size) throw new ConcurrentModificationException();
            int i = index;
            while (i-- > 0 && map._states[i] != FULL) ;
            return i;
        }

        public boolean hasNext() {
            return nextIndex() >= 0;
        }

        public long next() {
            if ((index = nextIndex()) < 0) throw new NoSuchElementException();
            return map._values[index];
        }

        /**
         * Removes the slot of the last next call. It then lowers expectedSize by one to match the
         * one-entry drop in _size, so later calls don't throw.
         */
        public void remove() {
            if (expectedSize != map._size) throw new ConcurrentModificationException();
            map.removeAt(index);
            expectedSize--;
        }
    }
}
