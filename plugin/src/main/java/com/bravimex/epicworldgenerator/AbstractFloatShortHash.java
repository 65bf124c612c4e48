/*
 * Keeps a set of float keys in an open-addressed table with double hashing, as the key half of a
 * float-to-short map. _set holds the keys, and the parent's _states array marks each slot 0 free,
 * 1 full or 2 removed. Lookups and inserts start at hash % length and step backwards by a per-key
 * probe, wrapping around the table. Inserts return the slot for a new key or -slot-1 for an
 * existing one, and record in consumeFreeSlot whether a never-used slot was taken. The two
 * sentinels travel with the table through externalization.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class AbstractFloatShortHash extends StatefulHash {

    /**
     * Written into a slot's key when that slot is removed; defaults to 0.0f.
     */
    public float no_entry_key;

    /**
     * In this class it is just returned by getNoEntryValue and externalized; defaults to 0.
     */
    public short no_entry_value;

    public static final long serialVersionUID = 1L;

    /**
     * Keys by slot, parallel to _states; transient and not written by writeExternal here, so key
     * contents are not part of this class's externalized data.
     */
    public transient float[] _set;

    /**
     * insertKey and insertKeyOrNull reset it to false and set it true only when the key lands in a
     * slot in state 0; a matching key or a reused removed slot leaves it false.
     */
    public boolean consumeFreeSlot;

    public AbstractFloatShortHash() {
        super();
        this.no_entry_key = 0.0f;
        this.no_entry_value = 0;
    }

    public AbstractFloatShortHash(int initialCapacity) {
        super(initialCapacity);
        this.no_entry_key = 0.0f;
        this.no_entry_value = 0;
    }

    public AbstractFloatShortHash(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
        this.no_entry_key = 0.0f;
        this.no_entry_value = 0;
    }

    public AbstractFloatShortHash(int initialCapacity, float loadFactor, float no_entry_key, short no_entry_value) {
        super(initialCapacity, loadFactor);
        this.no_entry_key = no_entry_key;
        this.no_entry_value = no_entry_value;
    }

    public float getNoEntryKey() {
        return no_entry_key;
    }

    public short getNoEntryValue() {
        return no_entry_value;
    }

    @Override
    public int allocate(int initialCapacity) {
        // The parent decides the final capacity, and _set is sized to that returned value rather
        // than to initialCapacity; the fresh array discards any previous keys.
        int newCapacity = super.allocate(initialCapacity);
        _set = new float[newCapacity];
        return newCapacity;
    }

    public boolean containsKey(float key) {
        return index(key) >= 0;
    }

    /**
     * Walks slots from the highest index down and tests only full slots; returns false as soon as
     * the predicate does, and true if it accepts every key or no slot is full.
     */
    public boolean forEach(FloatPredicate procedure) {
        byte[] states = _states;
        float[] set = _set;
        int i = set.length;
        while (i-- > 0) {
            if (states[i] == 1 && !procedure.test(set[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void removeAt(int index) {
        // Clears the key to the sentinel before the parent updates the slot's bookkeeping.
        _set[index] = no_entry_key;
        super.removeAt(index);
    }

    public int index(float key) {
        int hash;
        int index;
        // Masking the sign bit keeps the remainder non-negative; with 11 slots and hash 25 the
        // search starts at 25 % 11 = 3. Keys compare with ==, so a NaN key is never found.
        hash = HashUtil.hash(key) & 0x7FFFFFFF;
        index = hash % _states.length;
        byte state = _states[index];
        // A free home slot ends the search, because no insert would have placed the key past it.
        if (state == 0) {
            return -1;
        }
        if (state == 1 && _set[index] == key) {
            return index;
        }
        return indexRehashed(key, index, hash, state);
    }

    /**
     * Removed slots are passed over but do not stop the search; a free slot, or a full cycle back
     * to the starting slot, returns -1.
     */
    public int indexRehashed(float key, int index, int hash, byte state) {
        int length = _set.length;
        // The step is at least 1 and needs length above 2; for hash 25 and 11 slots it is 1 + 25 %
        // 9 = 8, visiting 3, then 6, 9, 1 and onwards.
        int probe = 1 + (hash % (length - 2));
        final int loopIndex = index;
        do {
            index -= probe;
            if (index < 0) {
                index += length;
            }
            state = _states[index];
            if (state == 0) {
                return -1;
            }
            if (key == _set[index] && state != 2) {
                return index;
            }
        } while (index != loopIndex);
        return -1;
    }

    /**
     * A new key returns its slot, and an existing key returns -slot-1, so slot 0 becomes -1 and
     * the two cases never overlap.
     */
    public int insertKey(float key) {
        int hash, index;
        hash = HashUtil.hash(key) & 0x7FFFFFFF;
        index = hash % _states.length;
        byte state = _states[index];
        consumeFreeSlot = false;
        if (state == 0) {
            consumeFreeSlot = true;
            insertKeyAt(index, key);
            return index;
        }
        if (state == 1 && _set[index] == key) {
            return -index - 1;
        }
        // The home slot holds another key or is removed, so the probe sequence decides.
        return insertKeyRehash(key, index, hash, state);
    }

    /**
     * Follows the same probe sequence as indexRehashed while remembering the first removed slot. A
     * free slot means the key is absent: it goes into that removed slot if one was seen, else into
     * the free slot. After a full cycle a removed slot is still reused; only when none exists does
     * it throw IllegalStateException.
     */
    public int insertKeyRehash(float key, int index, int hash, byte state) {
        int length = _set.length;
        int probe = 1 + (hash % (length - 2));
        final int loopIndex = index;
        int firstRemoved = -1;

        do {
            // Checked before stepping, so the starting slot, passed in through state, counts too.
            if (state == 2 && firstRemoved == -1)
                firstRemoved = index;

            index -= probe;
            if (index < 0) {
                index += length;
            }
            state = _states[index];

            if (state == 0) {
                if (firstRemoved != -1) {
                    insertKeyAt(firstRemoved, key);
                    return firstRemoved;
                } else {
                    consumeFreeSlot = true;
                    insertKeyAt(index, key);
                    return index;
                }
            }

            if (state == 1 && _set[index] == key) {
                return -index - 1;
            }
        } while (index != loopIndex);

        if (firstRemoved != -1) {
            insertKeyAt(firstRemoved, key);
            return firstRemoved;
        }

        throw new IllegalStateException(MessageCodec.decode(""));
    }

    /**
     * Writes without checking the slot's state; callers choose the slot.
     */
    public void insertKeyAt(int index, float val) {
        _set[index] = val;
        _states[index] = 1;
    }

    /**
     * Inlined insert with insertKey's return convention. The first loop skips full slots holding
     * other keys. On reaching a removed slot it remembers that slot and keeps scanning past
     * removed and non-matching slots until it finds a free slot or the key, so a key stored beyond
     * a removed slot is found and not duplicated.
     */
    public int insertKeyOrNull(float key) {
        byte[] s = _states;
        float[] set = _set;
        int length = s.length;
        int hash = HashUtil.hash(key) & 0x7FFFFFFF;
        int index = hash % length;
        byte st = s[index];
        consumeFreeSlot = false;
        if (st == 0) {
            consumeFreeSlot = true;
            set[index] = key;
            s[index] = 1;
            return index;
        }
        if (st == 1 && set[index] == key) {
            return -index - 1;
        }
        int probe = 1 + (hash % (length - 2));
        // A removed home slot goes straight to the removed-slot scan.
        if (st != 2) {
            do {
                index -= probe;
                if (index < 0) {
                    index += length;
                }
                st = s[index];
            } while (st == 1 && set[index] != key);
        }
        if (st == 2) {
            final int firstRemoved = index;
            do {
                index -= probe;
                if (index < 0) {
                    index += length;
                }
                st = s[index];
            }
            while (st != 0 && (st == 2 || set[index] != key));
            if (st == 1) {
                return -index - 1;
            }
            // The key is absent, so the first removed slot is reused and consumeFreeSlot stays
            // false.
            set[firstRemoved] = key;
            s[firstRemoved] = 1;
            return firstRemoved;
        }
        // The first loop only stops on a full slot when that slot holds the key.
        if (st == 1) {
            return -index - 1;
        }
        consumeFreeSlot = true;
        set[index] = key;
        s[index] = 1;
        return index;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // A leading byte 0 precedes the parent's data; readExternal reads the same order and
        // discards that byte's value.
        out.writeByte(0);
        super.writeExternal(out);
        out.writeFloat(no_entry_key);
        out.writeShort(no_entry_value);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        in.readByte();
        super.readExternal(in);
        no_entry_key = in.readFloat();
        no_entry_value = in.readShort();
    }
}
