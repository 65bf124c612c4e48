/*
 * Keeps a set of byte values in an open-addressed table, where _set holds the values and the
 * inherited _states array marks each slot free, full or removed. index and probeIndex look a value
 * up, and insert and insertProbe add one. Both walk the same double-hashing sequence, so a lookup
 * follows the path a value was stored along. Removal leaves a removed mark rather than freeing the
 * slot, which keeps later probe chains intact, and insert reuses those marks. setSlot and removeAt
 * touch only the arrays, and removeAt passes on to StatefulHash.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import gnu.trove.impl.Constants;
import java.util.Arrays;

public abstract class ByteHashSet extends StatefulHash {
    public static final long serialVersionUID = 1L;
    /**
     * Transient, so default serialization skips it; allocate creates it.
     */
    public transient byte[] _set;
    /**
     * Value written into freed slots. A new byte array is all zeros, so the constructors refill
     * only when this is nonzero.
     */
    public byte no_entry_value;
    /**
     * Set by insert: true only when the value went into a never-used slot, false when it reused a
     * removed slot or was already present.
     */
    public boolean consumeFreeSlot;

    public ByteHashSet() {
        this.no_entry_value = Constants.DEFAULT_BYTE_NO_ENTRY_VALUE;
        // Arrays.fill needs _set to exist already, so this depends on allocate having run during
        // the superclass constructor.
        if (Constants.DEFAULT_BYTE_NO_ENTRY_VALUE != 0) {
            Arrays.fill(this._set, this.no_entry_value);
        }
    }

    public ByteHashSet(final int initialCapacity) {
        super(initialCapacity);
        this.no_entry_value = Constants.DEFAULT_BYTE_NO_ENTRY_VALUE;
        if (Constants.DEFAULT_BYTE_NO_ENTRY_VALUE != 0) {
            Arrays.fill(this._set, this.no_entry_value);
        }
    }

    public ByteHashSet(final int initialCapacity, final float load_factor) {
        super(initialCapacity, load_factor);
        this.no_entry_value = Constants.DEFAULT_BYTE_NO_ENTRY_VALUE;
        if (Constants.DEFAULT_BYTE_NO_ENTRY_VALUE != 0) {
            Arrays.fill(this._set, this.no_entry_value);
        }
    }

    /**
     * Only this constructor takes a caller-chosen no-entry value; the others use the Trove
     * default.
     */
    public ByteHashSet(final int initialCapacity, final float load_factor, final byte no_entry_value) {
        super(initialCapacity, load_factor);
        this.no_entry_value = no_entry_value;
        if (no_entry_value != 0) {
            Arrays.fill(this._set, this.no_entry_value);
        }
    }

    public byte getNoEntryValue() {
        return this.no_entry_value;
    }

    @Override
    public int allocate(final int initialCapacity) {
        final int capacity = super.allocate(initialCapacity);
        // The probing code uses states.length and _set.length interchangeably, so both arrays must
        // have this capacity.
        this._set = new byte[capacity];
        return capacity;
    }

    public boolean contains(final byte val) {
        return this.index(val) >= 0;
    }

    /**
     * Scans every slot from the end and tests only full ones, so an empty set returns true.
     */
    public boolean allValuesMatch(final BytePredicate predicate) {
        final byte[] states = this._states;
        final byte[] set = this._set;
        int i = set.length;
        while (i-- > 0) {
            if (states[i] == 1 && !predicate.test(set[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void removeAt(final int index) {
        // Clears the value before the superclass updates the slot state.
        this._set[index] = this.no_entry_value;
        super.removeAt(index);
    }

    // Slot states: 0 = free, 1 = full, 2 = removed; collisions are resolved by double hashing.
    public int index(final byte val) {
        final byte[] states = this._states;
        final byte[] set = this._set;
        final int length = states.length;
        final int hash;
        // Masking with Integer.MAX_VALUE makes the hash non-negative, so the modulo gives a valid
        // slot.
        int index = (hash = HashUtil.hash(val) & Integer.MAX_VALUE) % length;
        byte state = states[index];
        // A free home slot means the value is absent, because insert fills a free home slot first.
        if (state == 0) {
            return -1;
        }
        if (state == 1 && set[index] == val) {
            return index;
        }
        return this.probeIndex(val, index, hash, state);
    }

    /**
     * Steps backward by 1 + hash % (length - 2), wrapping around, until it reaches a free slot or
     * returns to the start. A removed slot that holds an equal byte is not a match. With length 11
     * and hash 20, the home slot is 9 and the step is 3, so slots 6, 3, 0, 8 and so on are
     * visited. The formula needs a length of at least 3.
     */
    public int probeIndex(final byte val, final int index, final int hash, byte state) {
        final int length = this._set.length;
        final int probe = 1 + hash % (length - 2);
        int loopIndex = index;
        int firstRemoved = index;
        do {
            if ((firstRemoved -= probe) < 0) {
                firstRemoved += length;
            }
            state = this._states[firstRemoved];
            if (state == 0) {
                return -1;
            }
            if (val == this._set[firstRemoved] && state != 2) {
                return firstRemoved;
            }
        } while (firstRemoved != loopIndex);
        return -1;
    }

    /**
     * Returns the slot used for a new value, or -slot - 1 if the value is already there. A value
     * found at slot 4 gives -5, so any negative result means nothing was added.
     */
    public int insert(final byte val) {
        final int hash;
        int index = (hash = HashUtil.hash(val) & Integer.MAX_VALUE) % this._states.length;
        final byte state = this._states[index];
        this.consumeFreeSlot = false;
        if (state == 0) {
            this.consumeFreeSlot = true;
            this.setSlot(index, val);
            return index;
        }
        if (state == 1 && this._set[index] == val) {
            return -index - 1;
        }
        return this.insertProbe(val, index, hash, state);
    }

    /**
     * Remembers the first removed slot on the path. Reaching a free slot proves the value is
     * absent, and the value then goes into that removed slot if one was seen, otherwise into the
     * free slot.
     */
    public int insertProbe(final byte val, int index, final int hash, byte state) {
        final int length = this._set.length;
        final int probe = 1 + hash % (length - 2);
        final int loopIndex = index;
        int firstRemoved = -1;
        do {
            // On the first pass, state belongs to the home slot, so a removed home slot becomes
            // the first candidate.
            if (state == 2 && firstRemoved == -1) {
                firstRemoved = index;
            }
            if ((index -= probe) < 0) {
                index += length;
            }
            state = this._states[index];
            if (state == 0) {
                if (firstRemoved != -1) {
                    this.setSlot(firstRemoved, val);
                    return firstRemoved;
                }
                this.consumeFreeSlot = true;
                this.setSlot(index, val);
                return index;
            }
            else {
                if (state == 1 && this._set[index] == val) {
                    return -index - 1;
                }
                continue;
            }
        } while (index != loopIndex);
        // The path cycled without a free slot: fall back to a removed slot, or throw if none was
        // seen.
        if (firstRemoved != -1) {
            this.setSlot(firstRemoved, val);
            return firstRemoved;
        }
        throw new IllegalStateException(ExtendedRandom.decode(""));
    }

    /**
     * Marks the slot full; no counter changes here.
     */
    public void setSlot(final int index, final byte val) {
        this._set[index] = val;
        this._states[index] = 1;
    }
}
