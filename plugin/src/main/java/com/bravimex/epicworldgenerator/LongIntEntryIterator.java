/*
 * Wraps the primitive LongIntIterator of a wrapper's backing map as an iterator of boxed entries.
 * next advances the delegate, then boxes its current key and value, turning either no-entry
 * sentinel into null before building a LongIntEntry.
 */
package com.bravimex.epicworldgenerator;

import java.util.Iterator;
import java.util.Map;

public final class LongIntEntryIterator implements Iterator<Map.Entry<Long, Integer>>
{
	private final LongIntIterator delegate;

	public final LongIntEntrySet set;

	public LongIntEntryIterator(final LongIntEntrySet owner) {
		this.set = owner;
		this.delegate = this.set.map._map.iterator();
	}

	@Override
	public Map.Entry<Long, Integer> next() {
		// Advances before reading, so key() and value() below refer to the entry just reached.
		this.delegate.advance();
		final long k = this.delegate.key();
		Long key;
		if (k == this.set.map._map.getNoEntryKey()) {
			key = null;
		}
		else {
			key = this.set.map.boxKey(k);
		}
		final int v = this.delegate.value();
		Integer value;
		if (v == this.set.map._map.getNoEntryValue()) {
			value = null;
		}
		else {
			value = this.set.map.boxValue(v);
		}
		return new LongIntEntry(this, value, key);
	}

	@Override
	public boolean hasNext() {
		return this.delegate.hasNext();
	}

	@Override
	public void remove() {
		// Removal goes through the primitive iterator, so it deletes the current entry from the
		// backing map itself.
		this.delegate.remove();
	}
}
