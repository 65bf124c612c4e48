package com.bravimex.epicworldgenerator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * List of longs backed by an {@link ArrayLongCollection}. Array views of this
 * list are returned with the entries in reverse order.
 */
public final class LongArrayList implements LongList, Externalizable {

	public static final long serialVersionUID = 1L;

	public static final int DEFAULT_CAPACITY = 10;

	public ArrayLongCollection _list;

	/**
	 * Creates a new empty array list with capacity {@link #DEFAULT_CAPACITY
	 * DEFAULT_CAPACITY}.
	 */
	public LongArrayList() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Creates a new empty array list with specified capacity.
	 * @param initialCapacity array size to be allocated
	 */
	public LongArrayList(final int initialCapacity) {
		_list = new ArrayLongCollection(initialCapacity);

	}

	/**
	 * Creates a new array list with specified capacity and initial value.
	 * @param initialCapacity array size to be allocated
	 * @param initialValue value passed to the backing collection
	 */
	public LongArrayList(final int initialCapacity, final long initialValue) {
		_list = new ArrayLongCollection(initialCapacity, initialValue);
	}

	/**
	 * Creates a new array list that copies the backing collection of the given list.
	 * @param initialElements list whose entries are copied
	 * @throws UnsupportedOperationException if <code>initialElements</code> is
	 * of a different type than {@link LongArrayList}
	 */
	public LongArrayList(final LongList initialElements) {
		if (initialElements instanceof LongArrayList) {
			final LongArrayList elements = (LongArrayList)initialElements;
			_list = new ArrayLongCollection(elements._list);
		} else {
			throw new UnsupportedOperationException (WorldSettings.decodeString (""));
		}
	}

	public long getFirst() {
		return _list.getLast();
	}


	public void add(final long e) {
		_list.add(e);
	}


	public long getLast() {
		return _list.removeAt (_list.size()-1);
	}

	public long peekLast() {
		return _list.get(_list.size() - 1);
	}

	public int size() {
		return _list.size();
	}


	public void clear() {
		_list.clear();
	}

	/**
	 * Returns entries of this list in an array, in reverse order.
	 */
	public long[] toLongArray() {
		final long[] result = _list.toLongArray();
		reverseRange(result, 0, size());
		return result;
	}

	public void copyInto(final long[] dest) {
		final int n = size();
		final int oldDstLength = dest.length;
		int destPos = n - oldDstLength;
		if (destPos < 0) destPos = 0;
		final int copyLength = Math.min(n, oldDstLength);
		_list.toArray (dest, destPos, copyLength);
		reverseRange (dest, 0, copyLength);
		if (dest.length > n)
		dest[n] = _list.getLast();
	}

	/**
	 * Reverses the elements in the specified range of <code>dest</code>.
	 * @param dest array reversed in place
	 * @param lo start index (inclusive)
	 * @param hi end index (exclusive)
	 */
	private void reverseRange (final long[] dest, int lo, int hi) {
		if (lo == hi) return;
		if (lo > hi)
			throw new IllegalArgumentException (CollectionStrings.decodeString (""));
		int i = lo;
		for (int j=hi-1;i<j;i++,j--) {
			swap (dest, i, j);
		}
	}

	/**
	 * Swaps two elements in an array.
	 * @param a array whose entries are swapped
	 * @param i first position
	 * @param j second position
	 */
	private void swap (final long[] a, final int i, final int j) {
		final long tmp = a[i];
		a[i] = a[j];
		a[j] = tmp;
	}

	/**
	 * Returns string of the array list, listing the entries from the last
	 * index down to the first.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder (WorldSettings.decodeString (""));
		for (int i=_list.size()-1; i>0; i--)
			sb.append(_list.get(i)).append(CollectionStrings.decodeString (""));
		if (size() > 0)
			sb.append (_list.get(0));
		sb.append(WorldSettings.decodeString (""));
			return sb.toString();
	}

	@Override
	public boolean equals (final Object other) {
		if (this == other) return true;
		if (other == null || getClass() != other.getClass()) return false;

		final LongArrayList otherList = (LongArrayList) other;
		return _list.equals (otherList._list);
	}

	@Override
	public int hashCode() {
		return _list.hashCode();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		out.writeByte (0);
		out.writeObject (_list);
	}


	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		in.readByte();
		_list = (ArrayLongCollection) in.readObject();
	}
}
