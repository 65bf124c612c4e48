package com.bravimex.epicworldgenerator;

import gnu.trove.impl.Constants;
import java.util.Arrays;

/**
 * Open-addressing double set using double hashing. _set runs parallel to _states, and freed slots
 * are reset to no_entry_value.
 */
public abstract class DoubleHashSet extends StatefulHash
{

	public static final long serialVersionUID = 1L;

	/** the set of doubles */
	public transient double[] _set;

	/**
	 * value that represents null
	 */
	public double no_entry_value;

	/**
	 * Creates a new <code>DoubleHashSet</code> instance with the default capacity
	 * and load factor.
	 */
	public DoubleHashSet()
	{
		super();
		no_entry_value = Constants.DEFAULT_DOUBLE_NO_ENTRY_VALUE;
		// A new double[] is zero-filled, so the fill is only needed when the marker is non-zero.
		if (no_entry_value != 0)
		{
			Arrays.fill(_set, no_entry_value);
		}
	}

	/**
	 * Creates a new <code>DoubleHashSet</code> instance with the given capacity
	 * and the default load factor.
	 * 
	 * @param initialCapacity an <code>int</code> value
	 */
	public DoubleHashSet(int initialCapacity)
	{
		super(initialCapacity);
		no_entry_value = Constants.DEFAULT_DOUBLE_NO_ENTRY_VALUE;
		if (no_entry_value != 0)
		{
			Arrays.fill(_set, no_entry_value);
		}
	}

	/**
	 * Creates a new <code>DoubleHashSet</code> instance with a capacity derived
	 * from <tt>initialCapacity</tt> and with the specified load factor.
	 * 
	 * @param initialCapacity an <code>int</code> value
	 * @param loadFactor      a <code>float</code> value
	 */
	public DoubleHashSet(int initialCapacity, float loadFactor)
	{
		super(initialCapacity, loadFactor);
		no_entry_value = Constants.DEFAULT_DOUBLE_NO_ENTRY_VALUE;
		if (no_entry_value != 0)
		{
			Arrays.fill(_set, no_entry_value);
		}
	}

	/**
	 * Creates a new <code>DoubleHashSet</code> instance with a capacity derived
	 * from <tt>initialCapacity</tt> and with the specified load factor.
	 * 
	 * @param initialCapacity an <code>int</code> value
	 * @param loadFactor      a <code>float</code> value
	 * @param noEntryValue    a <code>double</code> value that represents
	 *                        <tt>null</tt>
	 */
	public DoubleHashSet(int initialCapacity, float loadFactor, double noEntryValue)
	{
		super(initialCapacity, loadFactor);
		no_entry_value = noEntryValue;
		if (no_entry_value != 0)
		{
			Arrays.fill(_set, no_entry_value);
		}
	}

	/**
	 * @return the value that is used to represent null. The default value is
	 *         generally fine, but can be changed if you expect that value to occur
	 *         in your data.
	 */
	public double getNoEntryValue()
	{
		return no_entry_value;
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public int allocate(int capacity)
	{
		// Sized from StatefulHash.allocate so that _set and _states always have equal length.
		_set = new double[super.allocate(capacity)];
		return _set.length;
	}

	/**
	 * Searches the set for <tt>val</tt>
	 *
	 * @param val a <code>double</code> value
	 * @return a <code>boolean</code> value
	 */
	public boolean contains(double val)
	{
		return index(val) >= 0;
	}

	
	public boolean forEach(DoublePredicate procedure)
	{
		byte[] states = _states;
		double[] set = _set;

		// Visits only FULL slots, from last to first, and returns false as soon as the predicate
		// does.
		for (int i = set.length; i-- > 0;)
		{
			if (states[i] == FULL && !procedure.execute(set[i]))
			{
				return false;
			}
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void removeAt(int index)
	{
		// The value slot is reset to the marker before its state becomes REMOVED.
		_set[index] = no_entry_value;
		super.removeAt(index);
	}

	// *** protected methods ***

	/**
	 * Locates the index of <tt>val</tt>.
	 *
	 * @param val an <code>double</code> value
	 * @return the index of <tt>val</tt> or -1 if it isn't in the set.
	 */
	public int index(double val)
	{
		byte[] states = _states;
		double[] set = _set;
		int length = states.length;
		int hash, index;

		// The sign bit is masked so that the modulo always gives a non-negative index.
		hash = HashUtil.hash(val) & 0x7fffffff;
		index = hash % length;
		byte state = states[index];

		// A FREE home slot means the value is not on this chain.
		if (state == FREE)
			return -1;

		if (state == FULL && set[index] == val)
			return index;

		return indexProbe(val, index, hash, state);
	}

	public int indexProbe(double val, int index, int hash, byte state)
	{
		double[] set = _set;
		int length = set.length;
		// The step is in 1..length-2, so it is never zero; e.g. hash 25 with length 11 gives 1 +
		// 25 % 9 = 8. Needs at least 3 slots.
		int probe = 1 + hash % (length - 2);
		final int loopIndex = index;

		do
		{
			// Steps backward and wraps around; e.g. index 3, probe 8, length 11 gives -5 + 11 = 6.
			index -= probe;
			if (index < 0)
			{
				index += length;
			}
			state = _states[index];
			// A FREE slot stops the search
			if (state == FREE)
			{
				return -1;
			}

			// A REMOVED slot is passed over without ending the search.
			if (val == set[index] && state != REMOVED)
			{
				return index;
			}
		} while (index != loopIndex);

		// Reached only after the probe has cycled back to its starting slot.
		return -1;
	}

	/**
	 * Set by insertKey: true only when the value went into a FREE slot, and false for a reused
	 * REMOVED slot or a value already present.
	 */
	public boolean consumeFreeSlot;

	/**
	 * Locates the index at which <tt>val</tt> can be inserted. if there is already
	 * a value equal()ing <tt>val</tt> in the set, returns that value as a negative
	 * integer.
	 *
	 * @param val an <code>double</code> value
	 * @return an <code>int</code> value
	 */
	public int insertKey(double val)
	{
		int hash, index;

		hash = HashUtil.hash(val) & 0x7fffffff;
		index = hash % _states.length;
		byte state = _states[index];

		// Reset on every call so that it describes this insertion only.
		consumeFreeSlot = false;

		if (state == FREE)
		{
			consumeFreeSlot = true;
			setEntry(index, val);

			return index; // empty, all done
		}

		if (state == FULL && _set[index] == val)
		{
			// Encoded as -index-1 so that slot 0 stays negative; e.g. index 4 returns -5.
			return -index - 1; // already stored
		}

		// already FULL or REMOVED, must probe
		return insertProbe(val, index, hash, state);
	}

	public int insertProbe(double val, int index, int hash, byte state)
	{
		// compute the double hash
		double[] set = _set;
		int length = set.length;
		int probe = 1 + hash % (length - 2);
		final int loopIndex = index;
		// The first REMOVED slot is reused, but only after the chain shows the value is not stored
		// further along.
		int firstRemoved = -1;

		/**
		 * Look until FREE slot or we start to loop
		 */
		do
		{
			// Identify first removed slot
			if (state == REMOVED && firstRemoved == -1)
				firstRemoved = index;

			index -= probe;
			if (index < 0)
			{
				index += length;
			}
			state = _states[index];

			// A FREE slot stops the search
			if (state == FREE)
			{
				// Reusing a REMOVED slot leaves consumeFreeSlot false.
				if (firstRemoved != -1)
				{
					setEntry(firstRemoved, val);
					return firstRemoved;
				}
				else
				{
					consumeFreeSlot = true;
					setEntry(index, val);
					return index;
				}
			}

			if (state == FULL && set[index] == val)
			{
				return -index - 1;
			}

			// Detect loop
		} while (index != loopIndex);

		// We inspected all reachable slots and did not find a FREE one
		// If we found a REMOVED slot we return the first one found
		if (firstRemoved != -1)
		{
			// The whole cycle held no FREE slot and no match, so the value is absent and the first
			// REMOVED slot takes it.
			setEntry(firstRemoved, val);
			return firstRemoved;
		}

		// Reached only when every slot on the probe cycle is FULL with other values.
		throw new IllegalStateException("No free or removed slots available. Key set full?!!");
	}

	public void setEntry(int index, double val)
	{
		_set[index] = val;
		_states[index] = FULL;
	}

}// DoubleHashSet
