/*
 * Keeps a set of float keys in an open-addressed table: the _set key array is paired with the
 * _states slot-state array inherited from StatefulHash. A key's home slot is its non-negative hash
 * modulo the table length. On a collision, the probe steps backwards by a stride that is also
 * derived from the hash, wrapping past zero. indexOf and probeLinear find keys. insertKey with
 * insertKeyProbe, or the single-method addKey, place them, reuse removed slots, and report a key
 * that is already stored as -index-1. _set is only assigned in allocate, so allocate must have run
 * before any lookup or insertion.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

// Slot states in _states: 0 = free, 1 = full, 2 = removed
abstract public class AbstractFloatByteHash extends StatefulHash
{
    /**
     * Holds the key for each slot, at the same index as that slot's state in _states. It is
     * transient, so default serialization skips it.
     */
    public transient float[] _set;

    /**
     * no_entry_key is written into emptied key slots. Both no-entry values are 0 unless the
     * four-argument constructor supplies others.
     */
    public float no_entry_key;
    public byte no_entry_value;

    /**
     * insertKey and addKey set this to true only when the call filled a never-used slot (state 0).
     * It is false when the key was already present or a removed slot was reused.
     */
    public boolean consumeFreeSlot;
    
    public static final long serialVersionUID = 1L;

    public AbstractFloatByteHash() {
	this.no_entry_key = 0F;
	this.no_entry_value = (byte)0;
    }

    public AbstractFloatByteHash( final int initialCapacity ) {
	super( initialCapacity );
	this.no_entry_key = 0F;
	this.no_entry_value = (byte)0;
    }

    public AbstractFloatByteHash( final int initialCapacity, final float loadFactor ) {
	super( initialCapacity, loadFactor );
	this.no_entry_key = 0F;
	this.no_entry_value = (byte)0;
    }

    public AbstractFloatByteHash( final int initialCapacity, final float loadFactor, final float no_entry_key, final byte no_entry_value ) {
	super( initialCapacity, loadFactor );
	this.no_entry_key = no_entry_key;
	this.no_entry_value = no_entry_value;
    }

    public float getNoEntryKey() {
	return no_entry_key;
    }

    public byte getNoEntryValue() {
	return no_entry_value;
    }

    @Override
    public int allocate( final int capacity ) {
	int _capacity;

	// _set is sized from the capacity the base class returns, not the one requested. This matters
	// because the probes use _states.length and _set.length interchangeably as the table size.
	_capacity = super.allocate( capacity );
	_set = new float[_capacity];
	return _capacity;
    }

    public boolean containsKey(float key)
    {
        return indexOf( key ) >= 0;
    }
    
    public boolean forEachKey(FloatPredicate procedure)
    {
        byte[] states = _states;
        float[] set = _set;
        // Walks the slots from last to first and passes only full slots to the predicate. It stops
        // at the first false; an empty table returns true.
        for (int i = set.length; i-- > 0; ) {
            if (states[i] == 1 && !procedure.test(set[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void removeAt( final int index ) {
	// The key slot is reset to no_entry_key before the base class handles the slot itself.
	_set[index] = no_entry_key;
	super.removeAt( index );
    }

    public int indexOf(float val)
    {
        final byte[] states = _states;
        final float[] set = _set;
        final int length = states.length;

        final int hash;
        // Masking the sign bit keeps the hash non-negative, so the modulo always gives a valid
        // slot. For example, hash 25 in an 11-slot table lands at index 3.
        int index = (hash = HashUtil.hash( val ) & 0x7fffffff) % length;
        byte state;
        state = states[index];

        // A free home slot means the key was never placed here, so the search can stop. Removed
        // slots keep state 2, so they never end a search early.
        if (state == 0) {
            return -1;
        }

        if (state == 1 && set[index] == val) {
            return index;
        }

        // A removed home slot, or a different key in it, sends the search along the probe
        // sequence.
        return probeLinear( val, index, hash, state );
    }

    public int probeLinear(float key, int index, final int hash, byte state)
    {
        final float[] set = _set;
        final int length = set.length;
        // The stride lies between 1 and length-2 and is never 0. With hash 25 and length 11 it is
        // 8, visiting slots 3, 6, 9, 1 and so on. A length of 2 would make the modulo divide by
        // zero.
        final int d = 1 + (hash % (length - 2));
        final int starting_index = index;

        do {
            index -= d;
            if (index < 0) {
                index += length;
            }
            state = _states[index];
            if (state == 0) {
                return -1;
            }
            // Removed slots still hold no_entry_key, so the state check stops a lookup of that key
            // from matching one of them.
            if (key == set[index] && state != 2) {
                return index; //already contained
            }
        } while (index != starting_index);
        
        return -1;
    }
    
    public int insertKey(float val)
    {
        final int hash;
        int index = (hash = HashUtil.hash( val ) & 0x7fffffff) % _states.length;
        byte state = _states[index];

        // Cleared first so that a true left over from an earlier call is never reported.
        consumeFreeSlot = false;

        if (state == 0) {
            consumeFreeSlot = true;
            setEntry(index, val);

            return index;           // empty, all done
        }

        if (state == 1 && _set[index] == val) {
            // -index-1 maps slot 0 to -1 and slot 3 to -4, so a caller recovers the slot as
            // -result-1.
            return -index - 1;      // already stored
        }

        return insertKeyProbe( val, index, hash, state );
    }

    public int insertKeyProbe(float val, int index, final int hash, byte state)
    {
        final int length = _set.length;
        final int d = 1 + (hash % (length - 2));
        final int startIndex = index;

        // The first removed slot on the path is remembered so the new key can fill it. Probing
        // still continues to a free slot, because the key may already be stored further along.
        int firstRemoved = -1;

        do {

            // The check runs on the slot just reached, starting with the home slot whose state was
            // passed in, so each slot in the cycle is examined once.
            if (state == 2 && firstRemoved == -1) {
                firstRemoved = index;
            }

            index -= d;
            if (index < 0) {
                index += length;
            }
            state = _states[index];

            if (state == 0) {
                // Reusing a removed slot leaves consumeFreeSlot false.
                if (firstRemoved != -1) {
                    setEntry(firstRemoved, val);
                    return firstRemoved;
                }
                consumeFreeSlot = true;
                setEntry(index, val);
                
                return index;
            }

            if (state == 1 && _set[index] == val) {
                return -index - 1;
            }

        } while (index != startIndex);

        // no free slot found -- reuse the first removed one
        if (firstRemoved != -1) {
            setEntry(firstRemoved, val);
            return firstRemoved;
        }
        // Reached only when the cycle held neither a free slot nor a removed slot.
        throw new IllegalStateException(MessageStrings.decode(""));
    }
 
    public void setEntry(int index, float key)
    {
        _set[index] = key;
        _states[index] = 1;
    }
    
    /**
     * Performs the same insertion as insertKey with the probing inlined. It returns the new slot
     * index, or -index-1 when the key is already present.
     */
    public int addKey(float key)
    {
        int index = -1;
        byte[] states = _states;
        float[] set = _set;
        int length = states.length;
        int hash = HashUtil.hash(key) & 0x7fffffff;
        index = hash % length;
        byte state = states[index];
        this.consumeFreeSlot = false;

        if(state == 0)
        {
            this.consumeFreeSlot = true;
            set[index] = key;
            states[index] = 1;
            return index;
        }

        if((state == 1 && set[index] == key))
            return -index - 1;

        int d = 1 + hash % (length - 2);

        // From a full home slot, skip over full slots holding other keys. Stop at a removed slot,
        // a free slot or the key itself.
        if(state != 2)
            do
            {
                index -= d;
                if(index < 0)
                    index += length;
                state = states[index];
            }
            while(state == 1 && set[index] != key);

        int firstRemoved;
        // On a removed slot, keep probing past removed slots and non-matching full slots to rule
        // out a later copy of the key. Only if none is found does the key go into the first
        // removed slot, leaving consumeFreeSlot false.
        if(state == 2)
        {
            firstRemoved = index;
            while(state != 0 && (state == 2 || set[index] != key))
            {
                index -= d;
                if(index < 0)
                    index += length;
                state = states[index];
            }
            if(state == 1)
                return -index - 1;
            set[firstRemoved] = key;
            states[firstRemoved] = 1;
            return firstRemoved;
        }

        if(state == 1)
            return -index - 1;

        // Only a free slot can remain at this point.
        this.consumeFreeSlot = true;
        set[index] = key;
        states[index] = 1;
        return index;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
	// version
	out.writeByte( 0 );

	// The write order is: version byte, base data, no-entry key, no-entry value. readExternal must
	// read in exactly this order.
	super.writeExternal( out );
	out.writeFloat( no_entry_key );
	out.writeByte( no_entry_value );
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	
		// ignore version
	in.readByte();
	
		super.readExternal( in );
	no_entry_key = in.readFloat();
	no_entry_value = in.readByte();
    }
}
