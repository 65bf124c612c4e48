/*
 * Set view of a FloatByteMapAdapter's entries. Size, iteration, removal and clearing all act on
 * the adapter or its primitive map, so changes made through either one show in the other.
 */
package com.bravimex.epicworldgenerator;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class FloatByteEntrySet extends AbstractSet<Map.Entry<Float, Byte>>
{

	public final FloatByteMapAdapter map;

	public FloatByteEntrySet(FloatByteMapAdapter floatByteMapAdapter)
	{
		this.map = floatByteMapAdapter;
	}

	@Override
	public int size()
	{
		return map._map.size();
	}

	@Override
	public boolean isEmpty()
	{
		return map.isEmpty();
	}

	/** {@inheritDoc} */
	@Override
	public boolean contains(Object v)
	{
		if (v instanceof Map.Entry<?, ?>)
		{
			// Membership needs the key to be present and the adapter's boxed lookup to equal the
			// entry's value; Objects.equals lets a null value match a stored no-entry value.
			Object key = ((Map.Entry<?, ?>) v).getKey();
			Object val = ((Map.Entry<?, ?>) v).getValue();
			// get gives null for a value equal to the no-entry marker, as the entry iterator does.
			if (map.containsKey(key) && java.util.Objects.equals(map.get(key), val))
				return true;
		}
		return false;
	}

	@Override
	public Iterator<Map.Entry<Float, Byte>> iterator()
	{
		return new FloatByteEntryIterator(this);
	}

	@Override
	public boolean add(Map.Entry<Float, Byte> t)
	{
		// Entries cannot be added through this view, and addAll throws the same way.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object o)
	{
		boolean modified = false;
		if (contains(o))
		{
			Float key = ((Map.Entry<Float, Byte>) o).getKey();
			// This line is reached only after contains succeeded, which already required a
			// Map.Entry; the key is then unboxed to remove it from the primitive map.
			map._map.remove(map.unboxFloat(key));
			modified = true;
		}
		return modified;
	}

	@Override
	public boolean addAll(Collection<? extends Map.Entry<Float, Byte>> c)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear()
	{
		map.clear();
	}
}
