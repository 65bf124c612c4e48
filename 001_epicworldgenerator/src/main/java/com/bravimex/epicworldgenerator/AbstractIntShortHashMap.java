/*
 * Keeps a set of int keys in an open-addressed table with double hashing: _set holds the keys and
 * the inherited _states array marks each slot, and allocate sizes both together. Lookups go
 * through indexOf, which falls back to probeIndex on a collision. Inserts go through insertKey and
 * insertProbe, or through addKey, which does the same work in one method. The insert methods
 * return the slot used for a new key, or -index-1 when the key is already there, and record in
 * consumeFreeSlot whether a never-used slot was taken. Serialization writes a marker byte, then
 * the inherited state, then the no-entry key and value.
 */
package com.bravimex.epicworldgenerator;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

// Slot states: 0 = free, 1 = full, 2 = removed.
public abstract class AbstractIntShortHashMap extends StatefulHash {
    public static final long serialVersionUID = 1L;
    /**
     * Parallel to _states: _set[i] is a live key only while _states[i] is 1.
     */
    public transient int[] _set;
    public int no_entry_key;
    public short no_entry_value;
    /**
     * Each insert call sets this: true only when the key went into a free slot, false when the key
     * was already present or a removed slot was reused.
     */
    public boolean consumeFreeSlot;

    public AbstractIntShortHashMap() {
        this.no_entry_key = 0;
        this.no_entry_value = 0;
    }

    public AbstractIntShortHashMap(int initialCapacity) {
        super(initialCapacity);
        this.no_entry_key = 0;
        this.no_entry_value = 0;
    }

    public AbstractIntShortHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
        this.no_entry_key = 0;
        this.no_entry_value = 0;
    }

    public AbstractIntShortHashMap(int initialCapacity, float loadFactor, int noEntryKey, short noEntryValue) {
        super(initialCapacity, loadFactor);
        this.no_entry_key = noEntryKey;
        this.no_entry_value = noEntryValue;
    }

    public int getNoEntryKey() {
        return this.no_entry_key;
    }

    public short getNoEntryValue() {
        return this.no_entry_value;
    }

    @Override
    public int allocate(int capacity) {
        int newCapacity;
        // The inherited allocate returns the capacity actually used, which may differ from the
        // request, so _set takes that size to stay index-aligned with _states.
        this._set = new int[newCapacity = super.allocate(capacity)];
        return newCapacity;
    }

    public boolean containsKey(int key) {
        return this.indexOf(key) >= 0;
    }

    /**
     * Walks the slots from the last down to 0 and skips slots that are not full. The first full
     * key that fails the check returns false, and an empty table returns true.
     */
    public boolean allMatch(IntCheck condition) {
        byte[] states = this._states;
        int[] set = this._set;
        int i = set.length;

        do {
            if(i-- <= 0) {
                return true;
            }
        } while(states[i] != 1 || condition.check(set[i]));

        return false;
    }

    @Override
    public void removeAt(int index) {
        // The key is cleared to no_entry_key before the inherited removal updates the slot's
        // state.
        this._set[index] = this.no_entry_key;
        super.removeAt(index);
    }

    public int indexOf(int val) {
        byte[] states = this._states;
        int[] set = this._set;
        int cap = states.length;
        int hash;
        // Masking the sign bit keeps the hash non-negative, so the modulo gives a valid slot; with
        // cap 11 and hash 25 the search starts at slot 3.
        int index = (hash = HashUtil.hash(val) & 2147483647) % cap;
        byte cond0;
        // A free start slot proves the key is absent, and a full slot holding the key is a direct
        // hit; anything else needs probing.
        return (cond0 = states[index]) == 0?-1:(cond0 == 1 && set[index] == val?index:this.probeIndex(val, index, hash, cond0));
    }

    public int probeIndex(int key, int index, int hash, byte cond) {
        int length = this._set.length;
        // The step lies between 1 and length-2, so it is never zero; with length 11 and hash 25
        // the step is 8, visiting 3, 6, 9, 1 and so on, wrapping past 0. The table length must be
        // above 2.
        int probe = 1 + hash % (length - 2);
        int start = index;

        do {
            if((index -= probe) < 0) {
                index += length;
            }

            byte cond1;
            if((cond1 = this._states[index]) == 0) {
                return -1;
            }

            // Removed slots are skipped even when their stored key equals the search key, which
            // matters because removal leaves no_entry_key behind.
            if(key == this._set[index] && cond1 != 2) {
                return index;
            }
        } while(index != start);

        return -1;
    }

    /**
     * Returns the slot that now holds a new key, or -index-1 for an existing key; that value stays
     * negative even for slot 0.
     */
    public int insertKey(int key) {
        int hash;
        int index = (hash =HashUtil.hash(key) & 2147483647) % this._states.length;
        byte cond = this._states[index];
        this.consumeFreeSlot = false;
        if(cond == 0) {
            this.consumeFreeSlot = true;
            this.putAt(index, key);
            return index;
        } else {
            return cond == 1 && this._set[index] == key?-index - 1:this.insertProbe(key, index, hash, cond);
        }
    }

    public int insertProbe(int key, int index, int hash, byte cond) {
        int length = this._set.length;
        int probe = 1 + hash % (length - 2);
        int start = index;
        int firstRemoved = -1;

        do {
            // Records the first removed slot on the chain, including the start slot on the first
            // pass. It is reused only once a free slot or the full cycle shows the key is not
            // stored further on.
            if(cond == 2 && firstRemoved == -1) {
                firstRemoved = index;
            }

            if((index -= probe) < 0) {
                index += length;
            }

            if((cond = this._states[index]) == 0) {
                if(firstRemoved != -1) {
                    this.putAt(firstRemoved, key);
                    return firstRemoved;
                }

                this.consumeFreeSlot = true;
                this.putAt(index, key);
                return index;
            }

            if(cond == 1 && this._set[index] == key) {
                return -index - 1;
            }
        } while(index != start);

        if(firstRemoved != -1) {
            this.putAt(firstRemoved, key);
            return firstRemoved;
        } else {
            // Reached only when the probe cycle found no free slot, no removed slot and no
            // matching key.
            throw new IllegalStateException("No free or removed slots available. Key set full?!!");
        }
    }

    public void putAt(int index, int key) {
        this._set[index] = key;
        this._states[index] = 1;
    }

    public int addKey(int key) {
        byte[] states = this._states;
        int[] set = this._set;
        int cap = states.length;
        int hash;
        int index = (hash = HashUtil.hash(key) & 2147483647) % cap;
        byte cond = states[index];
        this.consumeFreeSlot = false;
        if(cond == 0) {
            this.consumeFreeSlot = true;
            set[index] = key;
            states[index] = 1;
            return index;
        } else if(cond == 1 && set[index] == key) {
            return -index - 1;
        } else {
            int probe = 1 + hash % (cap - 2);
            int loopIndex;
            // From an occupied start slot, skips full slots holding other keys until it finds the
            // key, a removed slot or a free slot.
            if(cond != 2) {
                do {
                    if((index -= probe) < 0) {
                        index += cap;
                    }
                } while((cond = states[index]) == 1 && set[index] != key);
            }

            // A removed slot is remembered in loopIndex while the search goes on past removed and
            // non-matching slots. A match found later returns -index-1; otherwise the key goes
            // into the remembered slot and consumeFreeSlot stays false.
            if(cond == 2) {
                loopIndex = index;

                for(; cond != 0 && (cond == 2 || set[index] != key); cond = states[index]) {
                    if((index -= probe) < 0) {
                        index += cap;
                    }
                }

                if(cond == 1) {
                    return -index - 1;
                } else {
                    set[loopIndex] = key;
                    states[loopIndex] = 1;
                    return loopIndex;
                }
            } else if(cond == 1) {
                return -index - 1;
            } else {
                this.consumeFreeSlot = true;
                set[index] = key;
                states[index] = 1;
                return index;
            }
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal reads and discards this leading 0 byte, so both methods must keep the same
        // field order.
        out.writeByte(0);
        super.writeExternal(out);
        out.writeInt(this.no_entry_key);
        out.writeShort(this.no_entry_value);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readByte();
        super.readExternal(in);
        this.no_entry_key = in.readInt();
        this.no_entry_value = in.readShort();
    }
}
