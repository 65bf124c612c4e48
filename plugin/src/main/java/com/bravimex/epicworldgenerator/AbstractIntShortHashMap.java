/*
 * An open-addressing hash set of int keys, kept in _set beside the per-slot state bytes in
 * _states, using double hashing. Lookups go through indexOf and then probeForKey. Inserts go
 * through insertKeyIndex and insertProbe, or through the inlined putKey. Both insert paths return
 * the slot index for a newly stored key, or -index-1 when the key is already present. Each insert
 * also sets consumeFreeSlot to say which kind of slot it used.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.IntPredicate;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

// slot states in _states: 0 = free, 1 = full, 2 = removed
public abstract class AbstractIntShortHashMap extends StatefulHash
{

	public static final long serialVersionUID = 1L;

	/**
	 * Key written into a slot by removeAt; it is also serialized, with the default 0.
	 */
	public int no_entry_key = (int) 0;

	public short no_entry_value = (short) 0;

	/**
	 * Parallel to _states: set[i] is a real key only while states[i] is 1. It is transient, so
	 * default Java serialization skips it.
	 */
	public transient int[] _set;

	/**
	 * True only when the last insert stored its key in a never-used (state 0) slot. It stays false
	 * when a removed slot was reused or the key was found.
	 */
	public boolean consumeFreeSlot;

	public AbstractIntShortHashMap()
	{
		super();
	}

	public AbstractIntShortHashMap(int initialCapacity)
	{
		super(initialCapacity);
	}

	public AbstractIntShortHashMap(int initialCapacity, float load_factor)
	{
		super(initialCapacity, load_factor);
	}

	public AbstractIntShortHashMap(int initialCapacity, float load_factor, int no_entry_key, short no_entry_value)
	{
		super(initialCapacity, load_factor);
		this.no_entry_key = no_entry_key;
		this.no_entry_value = no_entry_value;
	}

	public int getNoEntryKey()
	{
		return no_entry_key;
	}

	public short getNoEntryValue()
	{
		return no_entry_value;
	}

	@Override
	public int allocate(int desiredCapacity)
	{
		// The base class may round the requested size, so _set is sized from its returned capacity
		// to keep indices aligned with _states.
		int capacity = super.allocate(desiredCapacity);
		this._set = new int[capacity];
		return capacity;
	}

	public boolean containsKey(int key)
	{
		return indexOf(key) >= 0;
	}

	/**
	 * Tests only full slots. A map with no full slots returns true.
	 */
	public boolean allKeysMatch(IntPredicate predicate)
	{
		final byte[] states = _states;
		final int[] set = this._set;

		for (int i = set.length; i-- > 0;)
		{
			if (states[i] == 1 && !predicate.test(set[i]))
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public void removeAt(int index)
	{
		// The key is reset before the base class handles the slot state.
		_set[index] = no_entry_key;

		super.removeAt(index);
	}

	public int indexOf(int val)
	{
		final byte[] states = _states;
		final int[] set = this._set;
		final int length = states.length;

		// The mask clears the sign bit so hash % length is never negative.
		final int hash = HashUtil.hash(val) & 0x7fffffff;
		int index = hash % length;
		byte cur = states[index];

		// A free home slot ends the search, because no probe chain runs past a never-used slot.
		if (cur == 0)
		{
			return -1;
		}
		else if (cur == 1 && set[index] == val)
		{
			return index;
		}

		return probeForKey(val, index, hash, cur);
	}

	public int probeForKey(int val, int index, int hash, byte state)
	{
		final int[] set = this._set;
		int length = set.length;

		// The step lies in 1..length-2, so it is never 0; length must exceed 2. For example, with
		// length 11 and hash 25, probe = 1+25%9 = 8. The index starts at 25%11 = 3, and the next
		// is 3-8+11 = 6.
		int probe = 1 + (hash % (length - 2));
		final int loopIndex = index;

		do
		{
			index -= probe;
			if (index < 0)
			{
				index += length;
			}
			state = _states[index];

			if (state == 0)
			{

				return -1;
			}

			// Removed slots are skipped even though they hold no_entry_key, so looking up
			// no_entry_key cannot match a removed slot.
			if (val == set[index] && state != 2)
			{

				return index;
			}
		}
		while (index != loopIndex);

		return -1;
	}

	/**
	 * Returns -index-1 for an existing key, so a key found at slot 4 gives -5. Slot 0 gives -1,
	 * which keeps every negative result apart from a real index.
	 */
	public int insertKeyIndex(int key)
	{
		final int hash = HashUtil.hash(key) & 0x7fffffff;
		int index = hash % _states.length;
		byte state = _states[index];
		consumeFreeSlot = false;

		if (state == 0)
		{
			consumeFreeSlot = true;
			setSlot(index, key);

			return index;
		}

		if (state == 1 && _set[index] == key)
		{
			return -index - 1;
		}

		return insertProbe(key, index, hash, state);
	}

	/**
	 * The first removed slot is only remembered. It is reused once a free slot proves the key is
	 * not further along the chain.
	 */
	public int insertProbe(int key, int index, int hash, byte state)
	{
		int length = _set.length;
		int probe = 1 + (hash % (length - 2));
		int loopIndex = index;
		int firstRemoved = -1;

		do
		{

			// state still belongs to the slot just left, so the home slot counts too.
			if (state == 2 && firstRemoved == -1)
			{
				firstRemoved = index;
			}

			index -= probe;
			if (index < 0)
			{
				index += length;
			}
			state = _states[index];

			if (state == 0)
			{
				// A removed slot is reused here, so consumeFreeSlot stays false.
				if (firstRemoved != -1)
				{
					setSlot(firstRemoved, key);

					return firstRemoved;
				}

				consumeFreeSlot = true;
				setSlot(index, key);

				return index;
			}

			if (state == 1 && _set[index] == key)
			{
				return -index - 1;
			}

		}
		while (index != loopIndex);

		// The probe wrapped with no free slot, so a removed slot is reused if one was seen.
		// Otherwise the insert fails.
		if (firstRemoved != -1)
		{
			setSlot(firstRemoved, key);

			return firstRemoved;
		}

		throw new IllegalStateException(StringPoolI.decryptString(""));
	}

	/**
	 * Leaves consumeFreeSlot alone; callers set it.
	 */
	public void setSlot(int index, int key)
	{
		this._set[index] = key;
		this._states[index] = 1;
	}

	/**
	 * Same return contract as insertKeyIndex, with the probing written inline.
	 */
	public int putKey(int val)
	{
		int index = -1;
		int length;
		int probe;
		final byte[] states = _states;
		final int[] set = this._set;
		length = states.length;
		final int hash = HashUtil.hash(val) & 0x7fffffff;
		index = hash % length;
		byte state = states[index];
		consumeFreeSlot = false;

		if (state == 0)
		{
			consumeFreeSlot = true;
			set[index] = val;
			states[index] = 1;

			return index;
		}
		else if (state == 1 && set[index] == val)
		{
			return -index - 1;
		}

		probe = 1 + (hash % (length - 2));

		// From a full home slot, steps over full slots holding other keys. It stops at a free
		// slot, a removed slot or the key itself.
		if (state != 2)
		{
			do
			{
				index -= probe;
				if (index < 0)
				{
					index += length;
				}
			}
			while ((state = states[index]) == 1 && set[index] != val);
		}

		if (state == 2)
		{

			int firstRemoved = index;
			// After a removed slot, scanning continues past removed slots and non-matching keys
			// until a free slot or the key is found.
			while (state != 0 && (state == 2 || set[index] != val))
			{
				index -= probe;
				if (index < 0)
				{
					index += length;
				}
				state = states[index];
			}

			if (state == 1)
			{
				return -index - 1;
			}
			else
			{
				// The key is absent, so it takes the first removed slot.
				set[firstRemoved] = val;
				states[firstRemoved] = 1;

				return firstRemoved;
			}
		}

		if (state == 1)
		{
			return -index - 1;
		}
		else
		{
			consumeFreeSlot = true;
			set[index] = val;
			states[index] = 1;

			return index;
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{

		// The order must mirror readExternal: marker byte, base data, key int, value short.
		out.writeByte(0);

		super.writeExternal(out);

		out.writeInt(no_entry_key);

		out.writeShort(no_entry_value);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{

		in.readByte();

		super.readExternal(in);

		no_entry_key = in.readInt();

		no_entry_value = in.readShort();
	}

}
