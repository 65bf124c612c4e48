/*
 * Wraps a ShortSet so that equals and hashCode run under the shared mutex, delegating to c. The
 * map wrapper's keySet passes its own mutex in, so both lock the same monitor.
 */
package com.bravimex.epicworldgenerator;

public final class SynchronizedKeySet extends SynchronizedSetBase implements ShortSet
{

	private static final long SERIAL_VERSION_ID = 487447009682186044L;

	public SynchronizedKeySet(ShortSet s)
	{
		super(s);
	}

	public SynchronizedKeySet(ShortSet s, Object mutex)
	{
		super(s, mutex);
	}


	@Override
	public boolean equals(Object o)
	{
		synchronized (mutex)
		{
			return c.equals(o);
		}
	}

	@Override
	public int hashCode()
	{
		synchronized (mutex)
		{
			return c.hashCode();
		}
	}
}
