/*
 * Map entry for the float-to-byte adapter; its setValue writes through to the backing map by way
 * of the iterator that produced it.
 */
package com.bravimex.epicworldgenerator;

import java.util.Map;

public final class FloatByteEntry implements Map.Entry<Float, Byte>
{
	public final Float key;
	private Byte value;
	public final FloatByteEntryIterator iterator;

	/**
	 * Keeps the value passed at construction, because setValue changes only value.
	 */
	public final Byte initialValue;

	public FloatByteEntry(FloatByteEntryIterator iterator, Byte value, Float key)
	{
		this.iterator = iterator;
		this.key = key;
		this.initialValue = value;
		this.value = this.initialValue;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Map.Entry<?, ?>))
			return false;
		Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
		return e.getKey().equals(key) && e.getValue().equals(value);
	}

	/** {@inheritDoc} */
	@Override
	public Float getKey()
	{
		return key;
	}

	/** {@inheritDoc} */
	@Override
	public Byte getValue()
	{
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		return key.hashCode() + value.hashCode();
	}

	/** {@inheritDoc} */
	@Override
	public Byte setValue(Byte v)
	{
		// Returns what the adapter's put returns: the previous mapping, or null when the old value
		// equals the no-entry marker.
		value = v;
		return iterator.entrySet.map.put(key, v);
	}
}
