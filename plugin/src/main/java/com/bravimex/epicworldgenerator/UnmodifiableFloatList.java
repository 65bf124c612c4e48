/*
 * A read-only wrapper over a FloatList. Query methods delegate to the wrapped list, and every
 * mutating method throws UnsupportedOperationException. subList wraps its result again so views
 * stay read-only. equals and hashCode delegate, so the wrapper compares like its backing list.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatComparator;
import it.unimi.dsi.fastutil.floats.FloatPredicate;
import java.util.Random;
import java.util.RandomAccess;

public class UnmodifiableFloatList extends AbstractFloatList implements FloatList
{
	public static final long SERIAL_VERSION_ID = -283967356065247728L;

	/**
	 * Only the reference is stored, so changes made through the backing list show through this
	 * wrapper.
	 */
	public final FloatList list;

	public UnmodifiableFloatList(FloatList list)
	{
		super(list);
		this.list = list;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The identity check comes first, then equality is delegated to the backing list.
		return obj == this || list.equals(obj);
	}

	@Override
	public int hashCode()
	{
		return list.hashCode();
	}

	@Override
	public float getFloat(int index)
	{
		return list.getFloat(index);
	}

	@Override
	public int indexOf(float k)
	{
		return list.indexOf(k);
	}

	@Override
	public int lastIndexOf(float k)
	{
		return list.lastIndexOf(k);
	}

	@Override
	public float[] subArray(int start, int end)
	{
		return list.subArray(start, end);
	}

	@Override
	public float[] getRange(float[] dst, int offset, int length)
	{
		return list.getRange(dst, offset, length);
	}

	@Override
	public float[] getRangeInto(float[] dst, int offset, int length, int dstOffset)
	{
		return list.getRangeInto(dst, offset, length, dstOffset);
	}

	@Override
	public boolean containsAll(FloatPredicate predicate)
	{
		return list.containsAll(predicate);
	}

	@Override
	public int firstIndexOf(float key)
	{
		return list.firstIndexOf(key);
	}

	@Override
	public int indexOfRange(float key, int offset, int length)
	{
		return list.indexOfRange(key, offset, length);
	}

	@Override
	public int insertFloat(int index, float key)
	{
		// Throws instead of returning an index.
		throw new UnsupportedOperationException();
	}

	@Override
	public int addFloat(int index, float key)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public FloatList fromIterator(FloatPredicate predicate)
	{
		return list.fromIterator(predicate);
	}

	@Override
	public FloatList sortedBy(FloatPredicate sortHandler)
	{
		return list.sortedBy(sortHandler);
	}

	@Override
	public float getMin()
	{
		return list.getMin();
	}

	@Override
	public float getMax()
	{
		return list.getMax();
	}

	@Override
	public float getAverage()
	{
		return list.getAverage();
	}

	public FloatList subList(int from, int to)
	{
		// subList(0, 3) gives a read-only view of the first three elements.
		return new UnmodifiableFloatList(list.subList(from, to));
	}

	private Object asRandomAccess()
	{
		// Gives a RandomAccess wrapper only when the backing list supports it.
		return (list instanceof RandomAccess ? new UnmodifiableRandomAccessList(list) : this);
	}

	public void setAll(float[] src)
	{
		// This mutator and every one below throw without touching list.
		throw new UnsupportedOperationException();
	}

	public void setRange(float[] src, int srcOffset, int length)
	{
		throw new UnsupportedOperationException();
	}

	public float removeAt(int index)
	{
		throw new UnsupportedOperationException();
	}

	public void removeRange(int offset, int length)
	{
		throw new UnsupportedOperationException();
	}

	public void setElement(int index, float k)
	{
		throw new UnsupportedOperationException();
	}

	public void insertAll(int idx, float[] aK)
	{
		throw new UnsupportedOperationException();
	}

	public void insertRange(int index, float[] aK, int offset, int length)
	{
		throw new UnsupportedOperationException();
	}

	public float replaceAt(int idx, float k)
	{
		throw new UnsupportedOperationException();
	}

	public void setAllAt(int offset, float[] src)
	{
		throw new UnsupportedOperationException();
	}

	public void setRangeAt(int offset, float[] src, int srcOffset, int length)
	{
		throw new UnsupportedOperationException();
	}

	public float swapElement(int offset, float replacementElement)
	{
		throw new UnsupportedOperationException();
	}

	public void sort(FloatComparator c)
	{
		// Even sort throws. sortedBy delegates instead.
		throw new UnsupportedOperationException();
	}

	public void clear()
	{
		// Throws even when the list is empty.
		throw new UnsupportedOperationException();
	}

	public void rotate(int offset, int from)
	{
		throw new UnsupportedOperationException();
	}

	public void shuffle(Random random)
	{
		// Throws before random is used, so no numbers are drawn from it.
		throw new UnsupportedOperationException();
	}

	public void reverse()
	{
		throw new UnsupportedOperationException();
	}

	public void swap(int offset, int i)
	{
		throw new UnsupportedOperationException();
	}

	public void fill(float k)
	{
		throw new UnsupportedOperationException();
	}

	public void setRangeValue(int fromIndex, int toIndex, float k)
	{
		throw new UnsupportedOperationException();
	}
}
