package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.utils.LegacyMaterialMapper;

import java.util.Arrays;
import java.util.Collection;

public final class ShortShortHashMapValueView implements ShortCollection {
    public final ShortShortHashMap set;

    public ShortShortHashMapValueView(ShortShortHashMap outer) {
        set = outer;
    }

    /**
     * Returns a primitive iterator of the elements in this collection
     */
    @Override
    public ShortIterator iterator() {
        return set.new ValueIterator(set);
    }

    /**
     * Returns the value that indicates the set entry is free.
     *
     * @return the no-entry value.
     */
    @Override
    public short getNoEntryValue() {
        return ShortShortHashMap.accessNoEntryValue(set);
    }

    /**
     * Returns the number of elements in this collection (its cardinality)
     */
    @Override
    public int size() {
        return ShortShortHashMap.accessSize(set);
    }

    /**
     * Test if the collection is empty
     *
     * @return <code>true</code> if this collection contains no elements
     */
    @Override
    public boolean isEmpty() {
        return 0 == ShortShortHashMap.accessFilledSize(set);
    }

    /**
     * Determines whether the given value is in the collection.
     *
     * @param key a <code>short</code>.
     * @return a <code>boolean</code> value.
     */
    @Override
    public boolean contains(short key) {
        return set.containsValue(key);
    }

    /**
     * Creates a snapshot array of the values in the collection.
     *
     * @return short[] containing the values.
     */
    @Override
    public short[] toArray() {
        return set.values();
    }

    /**
     * Fills the specified array with the values contained in the collection.
     *
     * @param array an Array value
     * @return an Array value
     */
    @Override
    public short[] toArray(short[] array) {
        return set.values(array);
    }

    /**
     * This operation is not supported.
     *
     * @param v <code>short</code> value
     * @throws UnsupportedOperationException always
     */
    @Override
    public boolean add(short v) {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes the first entry holding the given value.
     *
     * @param key a <code>short</code>.
     * @return a <code>boolean</code> value.
     */
    @Override
    public boolean remove(short key) {
        short[] vals = set._values;
        byte[] states = set._states;
        int i = vals.length;
        while (i-- > 0) {
            if (states[i] != 0 && states[i] != 2 && key == vals[i]) {
                set.removeAt(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Test if all elements of the provided collection are members of this collection
     *
     * @param collection the sub collection
     * @return true if all elements of the subcollection are part of the collection.
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object element : collection) {
            if (element instanceof Short) {
                short value = (Short) element;
                if (!set.containsValue(value)) {
                    return false;
                }
            } else {
                return false;
            }

        }
        return true;
    }

    /**
     * Test if all elements of the provided collection are members of this collection
     *
     * @param collection the sub collection
     * @return true if all elements of the subcollection are part of the collection.
     */
    @Override
    public boolean containsAll(ShortCollection collection) {
        for (ShortIterator iterator = collection.iterator(); iterator.hasNext(); ) {
            if (!set.containsValue(iterator.next())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Test if all elements of the provided collection are members of this collection
     *
     * @param array the sub collection
     * @return true if all elements of the subcollection are part of the collection.
     */
    @Override
    public boolean containsAll(short[] array) {
        for (short element : array) {
            if (!set.containsValue(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * This operation is not supported.
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean addAll(Collection<? extends Short> collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * This operation is not supported.
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean addAll(ShortCollection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * This operation is not supported.
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean addAll(short[] array) {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes all elements that are not contained in the provided collection.
     *
     * @param collection the collection of elements to keep
     * @return true if this collection changed as a result of the call
     */
    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean modified = false;
        ShortIterator iter = iterator();
        while (iter.hasNext()) {
            if (!collection.contains(iter.next())) {
                iter.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Removes all elements that are not contained in the provided collection.
     *
     * @param collection the collection of elements to keep
     * @return true if this collection changed as a result of the call
     */
    @Override
    public boolean retainAll(ShortCollection collection) {
        if (this == collection) {
            return false;
        }
        boolean modified = false;
        ShortIterator iter = iterator();
        while (iter.hasNext()) {
            if (!collection.contains(iter.next())) {
                iter.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Removes all elements that are not contained in the provided array.
     * The array is sorted in place.
     *
     * @param array the elements to keep
     * @return true if this collection changed as a result of the call
     */
    @Override
    public boolean retainAll(short[] array) {
        boolean changed = false;
        Arrays.sort(array);
        short[] set = this.set._values;
        byte[] states = this.set._states;

        for (int i = set.length; i-- > 0; ) {
            if (states[i] == 1 && (Arrays.binarySearch(array, set[i]) < 0)) {
                this.set.removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Removes all of this collection's elements that are also contained in the
     * specified collection.
     *
     * @param collection a <code>Collection</code> value
     * @return true if this collection changed as a result of the call
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object element : collection) {
            if (element instanceof Short) {
                short value = (Short) element;
                if (remove(value)) {
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Removes all of this collection's elements that are also contained in the
     * specified collection.
     *
     * @param collection a <code>Collection</code> value
     * @return true if this collection changed as a result of the call
     */
    @Override
    public boolean removeAll(ShortCollection collection) {
        if (this == collection) {
            clear();
            return true;
        }
        boolean changed = false;
        ShortIterator iter = collection.iterator();
        while (iter.hasNext()) {
            if (remove(iter.next())) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Removes all of this collection's elements that are also contained in the
     * specified collection.
     *
     * @param array an array of <code>short</code> primitives
     * @return true if this collection changed as a result of the call
     */
    @Override
    public boolean removeAll(short[] array) {
        boolean changed = false;
        for (int i = array.length; i-- > 0; ) {
            if (remove(array[i])) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Empties the collection.
     */
    @Override
    public void clear() {
        set.clear();
    }

    /**
     * Executes <tt>procedure</tt> for each element in the set.
     *
     * @param procedure a <code>ShortProcedure</code> value
     * @return false if the loop over the set terminated because the procedure
     * returned false for some value.
     */
    @Override
    public boolean forEach(ShortProcedure procedure) {
        return set.forEachValue(procedure);
    }

    /**
     * Returns a textual representation of the values.
     */
    @Override
    public String toString() {
        final StringBuilder buffer =
                new StringBuilder(EpicChunkProvider.decrypt(""));
        set.forEachValue(new ShortProcedure() {
            private boolean first = true;

            @Override
            public boolean execute(short value) {
                if (first) {
                    first = false;
                } else {
                    buffer.append(", ");
                }
                buffer.append(value);
                return true;
            }
        });
        buffer.append(LegacyMaterialMapper.decodeString(""));
        return buffer.toString();
    }
}
