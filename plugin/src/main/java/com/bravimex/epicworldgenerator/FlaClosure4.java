/*
 * Exposes the long entries of a LongLongHashMap as a LongCollection view that reads and removes
 * through to the map. Queries delegate to the map, every add method throws
 * UnsupportedOperationException, and removals delete slots from the map itself, so map and view
 * always agree. Removal by value scans the map's _values and _states arrays, where state 1 marks
 * an occupied slot. Bulk operations are built from contains, remove and the map's iterator.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.util.Arrays;
import java.util.Collection;

/**
 * Collection view that delegates to a {@link LongLongHashMap}.
 */
public final class FlaClosure4 implements LongCollection {
    public final LongLongHashMap set;

    public FlaClosure4(LongLongHashMap longSet) {
        this.set = longSet;
    }

    /**
     * The map's inner LongSetIterator; the retainAll overloads taking collections rely on its
     * remove() to delete from the map.
     */
    public LongIterator iterator() {
        return this.set.new LongSetIterator(this.set);
    }

    public long getNoEntryValue() {
        return LongLongHashMap.noEntryValueOf(this.set);
    }

    public int size() {
        return LongLongHashMap.sizeOf(this.set);
    }

    public boolean isEmpty() {
        if (0 == LongLongHashMap.entryCountOf(this.set)) return true;
        return false;
    }

    public boolean contains(long value) {
        return this.set.contains(value);
    }

    public long[] toArray() {
        return this.set.toArray();
    }

    public long[] toArray(long[] dest) {
        return this.set.toArray(dest);
    }

    public boolean add(long value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Linear scan over the whole capacity from the last slot down; at most one slot is removed per
     * call, so removeAll(long[]) listing a value twice can remove two slots.
     */
    public boolean remove(long value) {
        long[] vs = this.set._values;
        byte[] states = this.set._states;
        int i = vs.length;
        while (i-- > 0) {
            // skip free (0) and removed (2) slots
            if (states[i] == 0 || states[i] == 2 || value != vs[i]) continue;
            this.set.removeAt(i);
            return true;
        }
        return false;
    }

    /**
     * Any element that is not a Long makes the result false; an empty collection gives true.
     */
    public boolean containsAll(Collection<?> collection) {
        for (Object element : collection) {
            if (element instanceof Long) {
                if (this.set.contains((Long) element)) continue;
                return false;
            }
            return false;
        }
        return true;
    }

    public boolean containsAll(LongCollection collection) {
        LongIterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (this.set.contains(iterator.next())) continue;
            return false;
        }
        return true;
    }

    /**
     * An empty array gives true.
     */
    public boolean containsAll(long[] array) {
        long[] arrlong = array;
        int n = arrlong.length;
        int n2 = 0;
        while (n2 < n) {
            long element = arrlong[n2];
            if (this.set.contains(element)) {
                ++n2;
                continue;
            }
            return false;
        }
        return true;
    }

    public boolean addAll(Collection<? extends Long> collection) {
        throw new UnsupportedOperationException();
    }

    public boolean addAll(LongCollection collection) {
        throw new UnsupportedOperationException();
    }

    public boolean addAll(long[] array) {
        throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection<?> collection) {
        boolean modified = false;
        LongIterator iter = this.iterator();
        while (iter.hasNext()) {
            if (collection.contains(iter.next())) continue;
            iter.remove();
            modified = true;
        }
        return modified;
    }

    public boolean retainAll(LongCollection collection) {
        // Retaining against itself keeps everything, so nothing is removed.
        if (this == collection) {
            return false;
        }
        boolean modified = false;
        LongIterator iter = this.iterator();
        while (iter.hasNext()) {
            if (collection.contains(iter.next())) continue;
            iter.remove();
            modified = true;
        }
        return modified;
    }

    /**
     * Sorts the caller's array in place so binarySearch works, then drops each occupied slot whose
     * value is absent. Values {5, 9} with array {9, 1} sort to {1, 9}, remove 5 and return true;
     * an empty array removes every entry.
     */
    public boolean retainAll(long[] array) {
        boolean changed = false;
        Arrays.sort(array);
        long[] set2 = this.set._values;
        byte[] states = this.set._states;
        int i = set2.length;
        while (i-- > 0) {
            if (states[i] != 1 || Arrays.binarySearch(array, set2[i]) >= 0) continue;
            this.set.removeAt(i);
            changed = true;
        }
        return changed;
    }

    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object obj : collection) {
            // Elements that are not Long are skipped rather than failing the call.
            if (obj instanceof Long && this.remove((Long) obj)) {
                changed = true;
            }
        }
        return changed;
    }

    public boolean removeAll(LongCollection collection) {
        // Removing itself clears the map and returns true, even when it was already empty.
        if (this == collection) {
            this.clear();
            return true;
        }
        boolean modified = false;
        LongIterator iter = collection.iterator();
        while (iter.hasNext()) {
            if (!this.remove(iter.next())) continue;
            modified = true;
        }
        return modified;
    }

    public boolean removeAll(long[] array) {
        boolean changed = false;
        int i = array.length;
        while (i-- > 0) {
            if (!this.remove(array[i])) continue;
            changed = true;
        }
        return changed;
    }

    public void clear() {
        this.set.clear();
    }

    public boolean forEach(LongPredicate predicate) {
        return this.set.forEach(predicate);
    }

    public String toString() {
        final StringBuilder buffy = new StringBuilder();
        buffy.append("{");
        // FlaClosure4x1 receives this view and the builder; the braces are added around whatever
        // it writes.
        this.set.forEach(new FlaClosure4x1(this, buffy));
        buffy.append("}");
        return buffy.toString();
    }
}
