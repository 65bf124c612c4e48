/*
 * Makes a ShortObjectMap usable across threads by locking mutex around each call to m. keySet and
 * values views are created once, lazily, and share the same mutex. iterator and getNoEntryKey take
 * no lock, so a caller that iterates must hold mutex itself.
 */
package com.bravimex.epicworldgenerator;

import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public final class SynchronizedShortObjectMap<V> implements ShortObjectMap<V>, Serializable
{

	private static final long serialVersionUID = 1978198479659022715L;

	private final ShortObjectMap<V> m;

	/**
	 * Public so callers can lock it around compound steps such as containsKey followed by put.
	 */
	public final Object mutex;

	/**
	 * transient, so it is rebuilt lazily after deserialization.
	 */
	private transient ShortSet keySet = null;

	private transient Collection<V> values = null;

	public SynchronizedShortObjectMap(ShortObjectMap<V> m)
	{
		if (m == null) throw new NullPointerException();
		this.m = m;
		// Using this means locking on the wrapper object equals locking mutex.
		mutex = this;
	}

	public SynchronizedShortObjectMap(ShortObjectMap<V> m, Object mutex)
	{
		this.m = m;
		// An explicit mutex lets several wrappers share one lock.
		this.mutex = mutex;
	}

	public int size()
	{
		synchronized (mutex)
		{
			return m.size();
		}
	}

	public boolean isEmpty()
	{
		synchronized (mutex)
		{
			return m.isEmpty();
		}
	}

	public boolean containsKey(short key)
	{
		synchronized (mutex)
		{
			return m.containsKey(key);
		}
	}

	public boolean containsValue(Object value)
	{
		synchronized (mutex)
		{
			return m.containsValue(value);
		}
	}

	public V get(short key)
	{
		synchronized (mutex)
		{
			return m.get(key);
		}
	}

	public V put(short key, V value)
	{
		synchronized (mutex)
		{
			return m.put(key, value);
		}
	}

	public V remove(short key)
	{
		synchronized (mutex)
		{
			return m.remove(key);
		}
	}

	public void putAll(Map<? extends Short, ? extends V> map)
	{
		synchronized (mutex)
		{
			m.putAll(map);
		}
	}

	public void putAllFrom(ShortObjectMap<? extends V> map)
	{
		synchronized (mutex)
		{
			m.putAllFrom(map);
		}
	}

	public void clear()
	{
		synchronized (mutex)
		{
			m.clear();
		}
	}

	public ShortSet keySet()
	{
		synchronized (mutex)
		{
			// Built under the lock, so only one view is ever cached.
			if (keySet == null) keySet = new SynchronizedKeySet(m.keySet(), mutex);
			return keySet;
		}
	}

	public short[] keys()
	{
		synchronized (mutex)
		{
			return m.keys();
		}

	}

	public short[] keysInto(short[] target)
	{
		synchronized (mutex)
		{
			return m.keysInto(target);
		}
	}

	public Collection<V> values()
	{
		synchronized (mutex)
		{
			// Assigns and returns in one step, caching the view like keySet.
			if (values == null) return values = new SynchronizedCollection<V>(m.values(), mutex);
			return values;
		}
	}

	public Object[] toArray()
	{
		synchronized (mutex)
		{
			return m.toArray();
		}
	}

	public V[] toArrayInto(V[] target)
	{
		synchronized (mutex)
		{
			return m.toArrayInto(target);
		}
	}

	public ShortObjectIterator<V> iterator()
	{
		// the iterator is handed out without synchronization
		return m.iterator();
	}

	public short getNoEntryKey()
	{
		// The no-entry key is read without the lock.
		return m.getNoEntryKey();
	}

	public V putIfAbsent(short key, V value)
	{
		synchronized (mutex)
		{
			// Atomic with respect to other calls through this wrapper.
			return m.putIfAbsent(key, value);
		}
	}

	public boolean removeKeysMatching(ShortProcedure procedure)
	{
		synchronized (mutex)
		{
			return m.removeKeysMatching(procedure);
		}
	}

	public boolean forEach(ShortConsumer<? super V> f)
	{
		synchronized (mutex)
		{
			return m.forEach(f);
		}
	}

	public boolean retainValues(ValuePredicate<? super V> function)
	{
		synchronized (mutex)
		{
			return m.retainValues(function);
		}
	}

	public void transformValues(ObjectFunction<V, V> function)
	{
		synchronized (mutex)
		{
			m.transformValues(function);
		}
	}

	public boolean removeValues(ValuePredicate<? super V> function)
	{
		synchronized (mutex)
		{
			return m.removeValues(function);
		}
	}

	@Override
	public boolean equals(Object o)
	{
		synchronized (mutex)
		{
			return m.equals(o);
		}
	}

	@Override
	public int hashCode()
	{
		synchronized (mutex)
		{
			return m.hashCode();
		}
	}

	@Override
	public String toString()
	{
		synchronized (mutex)
		{
			return m.toString();
		}
	}

	private void writeSynchronized(ObjectOutputStream stream)
	{
		try
		{
			synchronized (mutex)
			{
				// Writes fields under the lock so they are read consistently. Any throwable is
				// rethrown unchecked.
				stream.defaultWriteObject();
			}
		}
		catch (Throwable throwable)
		{
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * T is erased, so the cast does nothing and a checked exception escapes undeclared. The
	 * RuntimeException return type lets callers write throw sneakyThrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
