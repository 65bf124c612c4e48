/*
 * Exposes a primitive float-to-byte hash map through the boxed java.util.Map interface. On the way
 * in, null keys and values are translated to the primitive map's no-entry markers. On the way out,
 * any returned byte equal to the no-entry value is reported as null, so a stored value equal to
 * that marker looks the same as an absent one. Entry iteration goes through FloatByteEntrySet.
 * Serialization writes a version byte followed by the wrapped map.
 */
package com.bravimex.epicworldgenerator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FloatByteMapAdapter extends AbstractMap<Float, Byte> implements Map<Float, Byte>, Externalizable, Cloneable
{

	public static final long serialVersionUID = 1L;

	/** Map the adapter decorates. */
	public FloatByteHashMap _map;

	/**
	 * Noop constructor needed to support {@link Externalizable}.
	 */
	public FloatByteMapAdapter()
	{

	}

	/**
	 * Creates a new adapter.
	 * @param primitiveMap the map to adapt.
	 */
	public FloatByteMapAdapter(FloatByteHashMap primitiveMap)
	{
		this._map = primitiveMap;
	}

	/**
	 * Returns the map the adapter decorates.
	 * 
	 * @return the adapted map.
	 */
	public FloatByteHashMap getMap()
	{
		return _map;
	}

	public Float boxFloat(float f)
	{
		return Float.valueOf(f);
	}

	public float unboxFloat(Object o)
	{
		// Throws ClassCastException for a non-Float argument; get, remove and containsKey check
		// the type first, while put relies on its generic parameter.
		return ((Float) o).floatValue();
	}

	public Byte boxByte(byte b)
	{
		return Byte.valueOf(b);
	}

	public byte unboxByte(Object o)
	{
		return ((Byte) o).byteValue();
	}

	/** {@inheritDoc} */
	@Override
	public Byte put(Float key, Byte value)
	{
		float k;
		byte v;
		if (key == null)
			k = _map.getNoEntryKey();
		else
			k = unboxFloat(key);
		if (value == null)
			v = _map.getNoEntryValue();
		else
			v = unboxByte(value);
		byte retval = _map.put(k, v);
		// A new key and a key that held the marker value both come back as null here.
		if (retval == _map.getNoEntryValue())
			return null;
		return boxByte(retval);
	}

	/** {@inheritDoc} */
	@Override
	public Byte get(Object key)
	{
		float k;
		if (key == null)
			k = _map.getNoEntryKey();
		else
		{
			// A key of any other type cannot be in the map, so the lookup is skipped and null is
			// returned.
			if (!(key instanceof Float))
				return null;
			k = unboxFloat(key);
		}
		byte retval = _map.get(k);
		if (retval == _map.getNoEntryValue())
			return null;
		return boxByte(retval);
	}

	/** {@inheritDoc} */
	@Override
	public void clear()
	{
		_map.clear();
	}

	/** {@inheritDoc} */
	@Override
	public Byte remove(Object key)
	{
		float k;
		if (key == null)
			k = _map.getNoEntryKey();
		else
		{
			if (!(key instanceof Float))
				return null;
			k = unboxFloat(key);
		}
		byte retval = _map.remove(k);
		if (retval == _map.getNoEntryValue())
			return null;
		return boxByte(retval);
	}

	/** {@inheritDoc} */
	@Override
	public Set<java.util.Map.Entry<Float, Byte>> entrySet()
	{
		return new FloatByteEntrySet(this);
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsValue(Object value)
	{
		// Non-Byte arguments, including null, return false without a lookup.
		return value instanceof Byte && _map.containsValue(unboxByte(value));
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsKey(Object key)
	{
		if (key == null)
			return _map.containsKey(_map.getNoEntryKey());
		else if (key instanceof Float && _map.containsKey(unboxFloat(key)))
			return true;
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		return _map.size();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isEmpty()
	{
		return size() == 0;
	}

	/** {@inheritDoc} */
	@Override
	public void putAll(Map<? extends Float, ? extends Byte> map)
	{
		Iterator<? extends Entry<? extends Float, ? extends Byte>> iter = map.entrySet().iterator();
		// Loops by the source map's size rather than by hasNext, taking exactly that many entries
		// from its iterator.
		int i = map.size();
		Entry<? extends Float, ? extends Byte> e;
		while (i-- > 0)
		{
			e = iter.next();
			this.put(e.getKey(), e.getValue());
		}
	}

	@Override
	@SuppressWarnings("all")
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// VERSION
		in.readByte();
		// Reads and discards the version byte written by writeExternal before reading the map, so
		// the two methods must keep the same order.
		_map = (FloatByteHashMap) in.readObject();
	};

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// VERSION
		out.writeByte(0);
		// MAP
		out.writeObject(_map);
	}

}
