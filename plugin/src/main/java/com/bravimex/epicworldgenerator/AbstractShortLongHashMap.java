/*
 * Keeps short keys in an open-addressed table that runs alongside the inherited _states array. A
 * key hashes to a start slot, and collisions step backwards by a stride taken from the same hash.
 * index and indexRehashed look keys up. insertKey, insertKeyRehash and put insert them: each
 * returns the slot for a new key, or -slot-1 when the key is already there, and sets
 * consumeFreeSlot when a never-used slot was taken. allocate sizes _set to the same length as
 * _states, which the probing relies on. The external form is a zero byte, the superclass data,
 * then the two no-entry values.
 */
package com.bravimex.epicworldgenerator;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Slot states in {@code _states}: 0 is free, 1 is full, 2 is removed.
 */
public abstract class AbstractShortLongHashMap
        extends StatefulHash {
    public static final long serialVersionUID = 1L;
    /**
     * Slot i holds the key whose state is _states[i]; being transient, default serialization skips
     * it.
     */
    public transient short[] _set;
    /**
     * True only after an insert filled a state-0 slot; false when a removed slot was reused or the
     * key already existed.
     */
    public boolean consumeFreeSlot;
    /**
     * removeAt writes this into every freed slot.
     */
    public short no_entry_key = 0;
    public long no_entry_value = 0;

    public AbstractShortLongHashMap() {
    }

    public AbstractShortLongHashMap(int initialCapacity) {
        super(initialCapacity);
    }

    public AbstractShortLongHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public AbstractShortLongHashMap(int initialCapacity, float loadFactor, short no_entry_key, long no_entry_value) {
        super(initialCapacity, loadFactor);
        this.no_entry_key = no_entry_key;
        this.no_entry_value = no_entry_value;
    }

    public short getNoEntryKey() {
        return this.no_entry_key;
    }

    public long getNoEntryValue() {
        return this.no_entry_value;
    }

    @Override
    public int allocate(int desiredCapacity) {
        // Uses the capacity the superclass settled on, so _set.length always equals _states.length
        // after allocation.
        int newCapacity = super.allocate(desiredCapacity);
        this._set = new short[newCapacity];
        return newCapacity;
    }

    public boolean contains(short key) {
        return index(key) >= 0;
    }

    public int index(short key) {
        byte[] states = _states;
        short[] set = _set;
        int length = states.length;
        int hash;
        // Masking clears the sign bit so the modulus is a valid slot; indexRehashed reuses the
        // same hash for its stride.
        int index = (hash = HashUtil.hash(key) & Integer.MAX_VALUE) % length;

        byte state = states[index];

        // A free slot ends the chain, so the key cannot sit further along it.
        if (state == 0)
            return -1;

        // A removed slot is never a hit here, even if it still holds the key.
        if (state == 1 && set[index] == key)
            return index;

        return indexRehashed(key, index, hash, state);
    }

    public int indexRehashed(short key, int index, int hash, byte state) {
        int length = _set.length;
        // The stride ranges from 1 to length-2, so it is never 0; with length 11 and hash 20 it is
        // 1+20%9=3, and from slot 9 the walk visits 6, 3, 0, 8, 5 and so on. A length of 2 makes
        // the modulus zero and throws ArithmeticException.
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

            // The state check matters because removeAt leaves no_entry_key in removed slots, so
            // looking up that key would otherwise match a dead slot.
            if (key == _set[index] && state != 2)
                return index;
        } while (index != loopIndex);

        // A full cycle with no free slot and no match means the key is absent.
        return -1;
    }

    public int insertKey(short key) {
        int hash;
        int index = (hash = HashUtil.hash(key) & Integer.MAX_VALUE) % (_states.length);

        byte state = _states[index];
        this.consumeFreeSlot = false;

        if (state == 0) {
            this.consumeFreeSlot = true;
            setKey(index, key);
            return index;
        }

        if (state == 1 && _set[index] == key) {
            // Existing keys come back negative, with slot 0 as -1; callers recover the slot as
            // -r-1.
            return -index - 1;
        }

        return insertKeyRehash(key, index, hash, state);
    }

    public int insertKeyRehash(short key, int index, int hash, byte state) {
        final int length = _set.length;
        final int probe = 1 + (hash % (length - 2));

        // Remembers the first removed slot on the chain so it can be reused once the key is known
        // to be absent.
        int freeIndex = -1;
        final int loopIndex = index;

        do {
            if (state == 2 && freeIndex == -1)
                freeIndex = index;

            index -= probe;
            if (index < 0) {
                index += length;
            }

            // A free slot proves the key is not stored further on; a removed slot seen earlier is
            // preferred, and then consumeFreeSlot stays false.
            if ((state = this._states[index]) == 0) {
                if (freeIndex != -1) {
                    setKey(freeIndex, key);
                    return freeIndex;
                } else {
                    this.consumeFreeSlot = true;
                    setKey(index, key);
                    return index;
                }
            }

            if (state == 1 && this._set[index] == key) {
                return -index - 1;
            }

        } while (index != loopIndex);

        // The table held no free slot, so only a removed slot can take the key.
        if (freeIndex != -1) {
            setKey(freeIndex, key);
            return freeIndex;
        }
        // Every slot is full with other keys.
        throw new IllegalStateException(HashStrings.decryptString(""));
    }

    /**
     * Touches only the two arrays; it neither changes consumeFreeSlot nor counts entries.
     */
    public void setKey(int index, short key) {
        this._set[index] = key;
        this._states[index] = 1;
    }

    /**
     * Follows the same return contract as insertKey but does all probing inline.
     */
    public int put(short key) {
        byte[] states = _states;
        short[] set = _set;
        int length = states.length;
        int hash;
        int index = (hash = HashUtil.hash(key) & Integer.MAX_VALUE) % length;

        byte state = states[index];
        
        this.consumeFreeSlot = false;

        if (state == 0) {
            this.consumeFreeSlot = true;
            set[index] = key;
            states[index] = 1;
            return index;
        }

        if (state == 1 && set[index] == key) {
            return -index -1;
        }

        final int probe = 1 + (hash % (length - 2));

        // A removed start slot skips the first walk and goes straight to the removed-slot search
        // below.
        if (state != 2) {
            // Steps past full slots holding other keys, and stops at a free slot, a removed slot
            // or the key itself.
            do {
                index -= probe;
                if (index < 0) {
                    index += length;
                }
                state = states[index];

            } while (state == 1 && set[index] != key);
        }

        // Keeps the first removed slot, then keeps scanning past removed and non-matching slots so
        // that a copy of the key further on is still found.
        if (state == 2) {
            final int firstIndex = index;
            do {
                index -= probe;
                if (index < 0) {
                    index += length;
                }
                state = states[index];

            } while (state == 2 || (state == 1 && set[index] != key));

            if (state == 1) {
                return -index -1;
            } else {
                // The key is absent, so it takes the remembered removed slot and consumeFreeSlot
                // stays false.
                set[firstIndex] = key;
                states[firstIndex] = 1;
                return firstIndex;
            }
        }
        
        if (state == 1) {
            return -index -1;
        } else {
            this.consumeFreeSlot = true;
            set[index] = key;
            states[index] = 1;
            return index;
        }
    }

    @Override
    public void writeExternal(ObjectOutput out)
            throws IOException {
        // readExternal reads and discards this byte, and both methods must keep the same field
        // order.
        out.writeByte(0);
        super.writeExternal(out);
        out.writeShort(this.no_entry_key);
        out.writeLong(this.no_entry_value);
    }

    @Override
    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        in.readByte();
        super.readExternal(in);
        this.no_entry_key = in.readShort();
        this.no_entry_value = in.readLong();
    }

    public boolean forEachKey(ShortProcedure procedure) {
        byte[] states = _states;
        short[] set = _set;

        // Walks from the highest slot down, skipping free and removed slots, and stops at the
        // first false from the procedure; an empty table returns true.
        for (int i = set.length; i-- > 0;) {
            if ((states[i] == 1) && (!procedure.execute(set[i]))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void removeAt(int index) {
        // The key is overwritten before the superclass updates the slot state.
        this._set[index] = this.no_entry_key;
        super.removeAt(index);
    }
}
