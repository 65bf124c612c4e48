/*
 * Synchronized list wrapper that also marks itself RandomAccess.
 */
package com.bravimex.epicworldgenerator;

import java.util.RandomAccess;

public final class SynchronizedRandomAccessList2 extends SynchronizedList
    implements RandomAccess
{
	public static final long SERIAL_VERSION = 1530674583602358482L;

	public SynchronizedRandomAccessList2(final ObjectList list)
	{
		super(list);
	}

	public SynchronizedRandomAccessList2(final ObjectList list, final Object mutex)
	{
		super(list, mutex);
	}

	@Override
	public ObjectList slice(final int from, final int to)
	{
		// The slice is built under the lock and wrapped with the same mutex, so the parent and
		// slice wrappers lock on one object.
		synchronized (mutex)
		{
			return new SynchronizedRandomAccessList2(list.slice(from, to), mutex);
		}
	}

	private Object asSynchronizedList()
	{
		return new SynchronizedList(list);
	}
}
