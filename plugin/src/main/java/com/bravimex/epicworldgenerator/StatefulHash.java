package com.bravimex.epicworldgenerator;

/**
 * Base for open-addressing tables. _states marks each slot FREE, FULL or REMOVED, in parallel with
 * the subclass storage arrays.
 */
public abstract class StatefulHash extends HashBase
{

	public static final long serialVersionUID = 1L;

	/** the current states of each of the keys in the set */
	public transient byte[] _states;

	// possible instance states
	public static final byte FREE = 0;
	public static final byte FULL = 1;
	/**
	 * REMOVED keeps probe chains intact: lookups continue past it, whereas a FREE slot ends them.
	 */
	public static final byte REMOVED = 2;

	/** Creates a new instance of StatefulHash */
	public StatefulHash()
	{
		super();
	}

	/**
	 * Creates a new <code>StatefulHash</code> instance with a capacity derived
	 * from <tt>initialCapacity</tt> and with the default load factor.
	 * 
	 * @param initialCapacity an <code>int</code> value
	 */
	public StatefulHash(int initialCapacity)
	{
		this(initialCapacity, 0.5f);
	}

	/**
	 * Creates a new <code>StatefulHash</code> instance with a capacity derived
	 * from <tt>initialCapacity</tt> and with the specified load factor.
	 * 
	 * @param initialCapacity an <code>int</code> value
	 * @param loadFactor      a <code>float</code> value
	 */
	public StatefulHash(int initialCapacity, float loadFactor)
	{
		super();
		// Clamped to at least 1, so zero or negative capacities still allocate.
		initialCapacity = Math.max(1, initialCapacity);
		_loadFactor = loadFactor;
		// Sized so initialCapacity entries fit under the load factor; e.g. 10 at 0.5 passes 20.0
		// to HashUtil.ceil.
		allocate(HashUtil.ceil(initialCapacity / loadFactor));
	}

	/**
	 * Returns the capacity of the hash table.
	 */
	@Override
	public int capacity()
	{
		return _states.length;
	}

	/** {@inheritDoc} */
	@Override
	public void removeAt(int index)
	{
		_states[index] = REMOVED;
		super.removeAt(index);
	}

	/** {@inheritDoc} */
	@Override
	public int allocate(int capacity)
	{
		// The states array takes whatever length super.allocate returns.
		_states = new byte[super.allocate(capacity)];
		return _states.length;
	}
}
