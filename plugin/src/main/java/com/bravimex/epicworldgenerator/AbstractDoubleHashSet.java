package com.bravimex.epicworldgenerator;

import java.util.Arrays;

public abstract class AbstractDoubleHashSet extends AbstractBaseMap {
    public static final long serialVersionUID = 1L;

    /**
     * the set of doubles
     */
    public transient double[] _set;
    public double no_entry_value;
    public boolean consumeFreeSlot;

    /**
     * Creates a new instance with the default capacity and load factor.
     */
    public AbstractDoubleHashSet() {
        super();
        no_entry_value = Constants.DEFAULT_DOUBLE_NO_ENTRY_VALUE;

        //noinspection RedundantCast
        if (no_entry_value != (double) 0) {
            Arrays.fill(_set, no_entry_value);
        }
    }

    /**
     * Creates a new instance with a capacity of at least
     * <tt>expectedSize</tt> and with the default load factor.
     *
     * @param expectedSize an <code>int</code> value
     */
    public AbstractDoubleHashSet(int expectedSize) {
        super(expectedSize);
        no_entry_value = Constants.DEFAULT_DOUBLE_NO_ENTRY_VALUE;

        //noinspection RedundantCast
        if (no_entry_value != (double) 0) {
            Arrays.fill(_set, no_entry_value);
        }
    }

    /**
     * Creates a new instance with a capacity of at least
     * <tt>initialCapacity</tt> and with the specified load factor.
     *
     * @param initialCapacity an <code>int</code> value
     * @param loadFactor      a <code>float</code> value
     */
    public AbstractDoubleHashSet(int initialCapacity, final float loadFactor) {
        super(initialCapacity, loadFactor);
        no_entry_value = Constants.DEFAULT_DOUBLE_NO_ENTRY_VALUE;

        //noinspection RedundantCast
        if (no_entry_value != (double) 0) {
            Arrays.fill(_set, no_entry_value);
        }
    }

    /**
     * Creates a new instance with a capacity of at least
     * <tt>initialCapacity</tt> and with the specified load factor.
     *
     * @param initialCapacity an <code>int</code> value
     * @param loadFactor      a <code>float</code> value
     * @param noEntryValue    a <code>double</code> value that represents <tt>null</tt>
     */
    public AbstractDoubleHashSet(int initialCapacity, final float loadFactor, final double noEntryValue) {
        super(initialCapacity, loadFactor);
        no_entry_value = noEntryValue;

        //noinspection RedundantCast
        if (no_entry_value != (double) 0) {
            Arrays.fill(_set, no_entry_value);
        }
    }

    /**
     * Returns the value that is used to represent null.
     *
     * @return the value that represents null
     */
    public double getNoEntryValue() {
        return no_entry_value;
    }

    /**
     * Sets up the capacity in the superclass and allocates the value array
     * with the resulting size.
     */
    @Override
    public int setUpCapacity(int initialCapacity) {
        int setSize = super.setUpCapacity(initialCapacity);
        _set = new double[setSize];
        return setSize;
    }

    /**
     * searches the set for <tt>val</tt>
     *
     * @param val an <code>double</code> value
     * @return a <code>boolean</code> value
     */
    public boolean contains(double val) {
        return index(val) >= 0;
    }

    /**
     * Releases the element currently stored at <tt>index</tt>.
     *
     * @param index an <code>int</code> value
     */
    @Override
    public void removeAt(int index) {
        _set[index] = no_entry_value;
        super.removeAt(index);
    }

    /**
     * Locates the index at which <tt>val</tt> can be inserted and stores it there.
     *
     * @param val a value to insert
     * @return the index at which <tt>val</tt> was inserted
     * or, if <tt>val</tt> is already stored in the hash, the negative value of
     * that index, minus 1: -index -1.
     */
    public int insertKey(double val) {
        int hash, index;
        {
            hash = HashUtil.hash(val) & 0x7fffffff;
        }
        index = hash % _states.length;
        byte state = _states[index];
        consumeFreeSlot = false;
        if (state == 0) {
            consumeFreeSlot = true;
            setEntry(index, val);
            return index;       // empty, all done
        }

        if (state == 1 && _set[index] == val) {
            return -index - 1;   // already stored
        }
        return insertKeyRehash(val, index, hash, state);

    }

    public int insertKeyRehash(double val, int index, int hash, byte state) {
        int length = _set.length;
        int probe = 1 + (hash % (length - 2));
        final int loopIndex = index;
        int firstRemoved = -1;

        /**
         * Look until FREE slot or we start to loop
         */
        do {
            // Identify first removed slot
            if (state == 2 && firstRemoved == -1) firstRemoved = index;
            index -= probe;
            if (index < 0) {
                index += length;
            }
            state = _states[index];

            // A FREE slot stops the search
            if (state == 0) {
                if (firstRemoved != -1) {
                    setEntry(firstRemoved, val);
                    return firstRemoved;
                } else {
                    consumeFreeSlot = true;
                    setEntry(index, val);
                    return index;
                }
            }

            if (state == 1 && _set[index] == val) {
                return -index - 1;
            }
            // Detect loop
        } while (index != loopIndex);

        // We inspected all reachable slots and did not find a FREE one
        // If we found a REMOVED slot we return the first one found
        if (firstRemoved != -1) {
            setEntry(firstRemoved, val);
            return firstRemoved;
        }

        // No free or removed slot is left
        throw new IllegalStateException(ChunkStrings.decode(""));
    }

    public void setEntry(int index, double val) {
        _set[index] = val;
        _states[index] = 1;
    }

    public int index(double val) {
        byte[] states = _states;
        double[] set = _set;
        int length = states.length;
        int hash, index;
        {
            hash = HashUtil.hash(val) & 0x7fffffff;
        }

        index = hash % length;
        byte state = states[index];

        if (state == 0)
            return -1;

        if (state == 1 && set[index] == val)
            return index;

        return indexRehash(val, index, hash, state);
    }

    public int indexRehash(double val, int index, int hash, byte state) {
        int length = _set.length;
        int probe = 1 + (hash % (length - 2));
        final int loopIndex = index;

        do {
            index -= probe;
            if (index < 0) {
                index += length;
            }
            state = _states[index];
            if (state == 0)
                return -1;

            if (val == _set[index] && state != 2) {
                return index;
            }
        } while (index != loopIndex);

        return -1;
    }

    /**
     * Executes <tt>procedure</tt> for each element in the set.
     *
     * @param procedure a <code>DoubleProcedure</code> value
     * @return false if the loop over the set terminated because
     * the procedure returned false for some value.
     */
    public boolean allMatch(Entity procedure) {
        byte[] states = _states;
        double[] set = _set;
        for (int i = set.length; i-- > 0; ) {
            if (states[i] == 1 && !procedure.execute(set[i])) {
                return false;
            }
        }
        return true;
    }
}
