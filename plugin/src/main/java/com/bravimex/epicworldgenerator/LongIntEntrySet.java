/*
 * Serves as a live entry-set view of a LongIntMapWrapper. Size, membership, removal and clearing
 * all go to the wrapper or its primitive map, and iteration yields LongIntEntry objects through
 * LongIntEntryIterator. Both add and addAll throw UnsupportedOperationException, so entries can
 * only be added through the map.
 */
package com.bravimex.epicworldgenerator;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class LongIntEntrySet extends AbstractSet<Map.Entry<Long, Integer>>
{
	public final LongIntMapWrapper map;

	public LongIntEntrySet(final LongIntMapWrapper owner) {
		this.map = owner;
	}

	@Override
	public int size() {
		return this.map._map.size();
	}

	@Override
	public boolean isEmpty() {
		return this.map.isEmpty();
	}

	@Override
	public boolean contains(final Object k) {
		if (k instanceof Map.Entry) {
			final Object key = ((Map.Entry)k).getKey();
			final Object value = ((Map.Entry)k).getValue();
			// An entry matches only when its key is present and the stored value equals its value
			// by Objects.equals. Because get reports the no-entry value as null, an entry with a
			// null value matches a key holding that value.
			if (!this.map.containsKey(key) || !java.util.Objects.equals(this.map.get(key), value)) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public Iterator<Map.Entry<Long, Integer>> iterator() {
		return new LongIntEntryIterator(this);
	}

	@Override
	public boolean add(final Map.Entry<Long, Integer> o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(final Object k) {
		boolean modified = false;
		// Reuses contains, so an entry whose value differs from the stored one removes nothing and
		// returns false.
		if (this.contains(k)) {
			final Long key = (Long)((Map.Entry)k).getKey();
			this.map._map.remove(this.map.unboxKey(key));
			modified = true;
		}
		return modified;
	}

	@Override
	public boolean addAll(final Collection<? extends Map.Entry<Long, Integer>> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		this.map.clear();
	}
}
