/*
 * Wraps a LongCollection so that queries pass straight through while every mutator throws
 * UnsupportedOperationException. Nothing is copied at construction, so changes made to the wrapped
 * collection by whoever still holds it show through this view. Iteration goes through a wrapper
 * over a fresh delegate iterator whose remove is blocked.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.io.Serializable;
import java.util.Collection;

/**
 * Read-only view of a {@link LongCollection}; all modifying methods throw
 * <code>UnsupportedOperationException</code>.
 *
 */
public class UnmodifiableLongCollection implements LongCollection, Serializable  {

	private static final long VERSION = 1820017752578914078L;

	/**
	 * Wrapped collection
	 */
	public final LongCollection collection;

	/**
	 * Creates a new unmodifiable collection decorator.
	 * @param collection collection which is exposed by this unmodifiable collection
	 */
	public UnmodifiableLongCollection(final LongCollection collection) {
		// Rejecting null here means the delegating methods never meet a null field later.
		if (collection == null) throw new NullPointerException();
		this.collection = collection;
	}

	public int size() {
		return collection.size();
	}


	public boolean isEmpty() {
		return collection.isEmpty();
	}

	public boolean contains(final long e) {
		return collection.contains(e);
	}

	public long[] toArray() {
		return collection.toArray();
	}

	/**
	 * Both toArray overloads hand back the wrapped collection's result directly.
	 */
	public long[] toArray(final long[] dest) {
		return collection.toArray(dest);
	}

	/**
	 * This method calls <code>collection.toString()</code>.
	 */
	@Override
	public String toString() { return collection.toString(); }

	public long getNoEntryValue() {
		return collection.getNoEntryValue();
	}

	/**
	 * The predicate runs against the wrapped collection's values, and the wrapped result is
	 * returned unchanged.
	 */
	public boolean forEach(final LongPredicate predicate){
		return collection.forEach(predicate);
	}

	/**
	 * Returns an unmodifiable iterator.
	 */
	public LongIterator iterator() {
		return  new LongIterator() {

			// Each iterator() call creates its own delegate when the anonymous iterator is
			// constructed.
			public LongIterator delegate = collection.iterator();

			public boolean hasNext() {
				return delegate.hasNext();
			}

			public long next() {
				return delegate.next();
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}
		};

	}

	/**
	 * This method throws <code>UnsupportedOperationException</code>.
	 */
	public boolean add(final long e) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method throws <code>UnsupportedOperationException</code>.
	 */
	public boolean remove(final long e) {
		throw new UnsupportedOperationException();
	}


	/**
	 * containsAll only reads, so all three overloads are passed through.
	 */
	public boolean containsAll(final Collection<?> c) {
		return collection.containsAll(c);
	}

	public boolean containsAll(final LongCollection c) {
		return collection.containsAll(c);
	}

	public boolean containsAll(final long[] c) {
		return collection.containsAll(c);
	}

	/**
	 * This method throws <code>UnsupportedOperationException</code>.
	 */
	public boolean addAll(final LongCollection c) {
		throw new UnsupportedOperationException();
	}
	/**
	 * This method throws <code>UnsupportedOperationException</code>.
	 */
	public boolean addAll(final long[] c) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method throws <code>UnsupportedOperationException</code>.
	 */
	public boolean addAll(final Collection<? extends Long> c) {
		throw new UnsupportedOperationException();
	}


	/**
	 * The removeAll and retainAll overloads throw before looking at the argument, so even an empty
	 * or null argument fails.
	 */
	public boolean removeAll(final LongCollection c) {
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(final long[] c) {
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(final Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	public boolean retainAll(final LongCollection c) {
		throw new UnsupportedOperationException();
	}

	public boolean retainAll(final long[] c) {
		throw new UnsupportedOperationException();
	}

	public boolean retainAll(final Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method throws <code>UnsupportedOperationException</code>.
	 */
	public void clear() {
		// Throws even when the wrapped collection is already empty.
		throw new UnsupportedOperationException();
	}

}
