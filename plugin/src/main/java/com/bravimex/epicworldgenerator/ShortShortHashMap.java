/*
 * Value side of an open-addressing short-to-short table, built on StatefulHash's slot states.
 * allocate sizes _values together with the state array. A slot's value counts only while its state
 * is FULL, and every scan walks the slots from the highest index down. ValueIterator reads the
 * same arrays and checks _size to detect changes made outside it.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/** Open-addressing short-to-short hash table: the value side, as read by its value view. */
public class ShortShortHashMap extends StatefulHash {
    public transient short[] _values;
    public short no_entry_value;

    @Override
    public int allocate(int initialCapacity) {
        int capacity = super.allocate(initialCapacity);
        _values = new short[capacity];
        return capacity;
    }

    public static short accessNoEntryValue(ShortShortHashMap map) {
        return map.no_entry_value;
    }

    public static int accessSize(ShortShortHashMap map) {
        return map._size;
    }

    public static int accessFilledSize(ShortShortHashMap map) {
        return map._size;
    }

    public boolean containsValue(short value) {
        for (int i = _values.length; i-- > 0; ) {
            if (_states[i] == FULL && _values[i] == value) return true;
        }
        return false;
    }

    public short[] values() {
        return values(new short[_size]);
    }

    public short[] values(short[] array) {
        // A too-short array is replaced with a new one. A longer array gets no_entry_value right
        // after the last value: size 2 into length 5 fills slots 0 and 1 and writes the marker at
        // slot 2.
        if (array.length < _size) array = new short[_size];
        int j = 0;
        for (int i = _values.length; i-- > 0; ) {
            if (_states[i] == FULL) array[j++] = _values[i];
        }
        if (array.length > _size) array[_size] = no_entry_value;
        return array;
    }

    @Override
    public void removeAt(int index) {
        _values[index] = no_entry_value;
        super.removeAt(index);
    }

    public void clear() {
        _size = 0;
        _free = capacity();
        // Values and states are reset together, so no stale value survives in a FREE slot.
        Arrays.fill(_values, no_entry_value);
        Arrays.fill(_states, FREE);
    }

    public boolean forEachValue(ShortProcedure procedure) {
        for (int i = _values.length; i-- > 0; ) {
            if (_states[i] == FULL && !procedure.execute(_values[i])) return false;
        }
        return true;
    }

    public class ValueIterator implements ShortIterator {
        private final ShortShortHashMap map;
        private int expectedSize;
        private int index;

        public ValueIterator(ShortShortHashMap map) {
            this.map = map;
            this.expectedSize = map._size;
            this.index = map.capacity();
        }

        /**
         * Finds the next FULL slot below the cursor without moving the cursor, so hasNext can call
         * it freely while next stores the result. With FULL slots 2 and 0 in capacity 4, it yields
         * 2, then 0, then -1.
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

        public short next() {
            if ((index = nextIndex()) < 0) throw new NoSuchElementException();
            return map._values[index];
        }

        public void remove() {
            if (expectedSize != map._size) throw new ConcurrentModificationException();
            map.removeAt(index);
            // Keeps the iterator's count in step with the one removal, provided removeAt lowers
            // _size by one.
            expectedSize--;
        }
    }
}
