/*
 * Iterates a float-to-byte entry set by walking the primitive map directly and wrapping each pair
 * in a fresh FloatByteEntry linked back to this iterator.
 */
package com.bravimex.epicworldgenerator;

import java.util.Iterator;
import java.util.Map;

public final class FloatByteEntryIterator implements Iterator<Map.Entry<Float, Byte>>
{

	public final FloatByteEntrySet entrySet;
	private final PrimitiveMapIterator iterator;

	public FloatByteEntryIterator(FloatByteEntrySet floatByteEntrySet)
	{

		this.entrySet = floatByteEntrySet;
		this.iterator = entrySet.map._map.iterator();
	}

	public boolean hasNext()
	{
		return iterator.hasNext();
	}

	public Map.Entry<Float, Byte> next()
	{
		// advance underlying iterator
		iterator.advance();
		// create entry for this pair
		float ke = iterator.key();
		// A key equal to the no-entry key becomes null, reversing the adapter's put, which stores
		// a null key as that marker; values are handled the same way.
		Float key = (ke == entrySet.map._map.getNoEntryKey()) ? null : entrySet.map.boxFloat(ke);
		byte ve = iterator.value();
		Byte value = (ve == entrySet.map._map.getNoEntryValue()) ? null : entrySet.map.boxByte(ve);
		return new FloatByteEntry(this, value, key);
	}

	public void remove()
	{
		iterator.remove();
	}
}
