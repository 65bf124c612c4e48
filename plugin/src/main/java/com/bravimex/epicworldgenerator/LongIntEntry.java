/*
 * Holds one boxed entry produced by LongIntEntryIterator. It keeps the key and the value it
 * started with. setValue writes both to its own copy and to the wrapper map reached through the
 * iterator's entry set.
 */
package com.bravimex.epicworldgenerator;

import java.util.Map;

public final class LongIntEntry implements Map.Entry<Long, Integer>
{
	private Integer value;

	/**
	 * Keeps the value seen when the entry was created; setValue changes only value, never this.
	 */
	public final Integer initialValue;

	public final Long key;

	public final LongIntEntryIterator outer;

	public LongIntEntry(LongIntEntryIterator owner, final Integer val, final Long key) {
		this.outer = owner;
		this.initialValue = val;
		this.key = key;
		this.value = val;
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof Map.Entry) || !((Map.Entry)o).getKey().equals(this.key) || !((Map.Entry)o).getValue().equals(this.value)) {
			return false;
		}
		return true;
	}

	@Override
	public Long getKey() {
		return this.key;
	}

	@Override
	public Integer getValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		// Sums the key and value hashes; on an entry whose key or value was turned into null, this
		// throws NullPointerException.
		return this.key.hashCode() + this.value.hashCode();
	}

	@Override
	public Integer setValue(final Integer v) {
		this.value = v;
		// Returns what the wrapper's put returns: the previous value, or null if the map held its
		// no-entry value for that key.
		return this.outer.set.map.put(this.key, v);
	}
}
