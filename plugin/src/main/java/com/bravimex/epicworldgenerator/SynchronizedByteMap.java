/*
 * Wraps a byte-keyed map so that each call takes one lock object, the mutex, and is then passed
 * unchanged to the wrapped map. Every method except defaultKey runs inside synchronized(mutex).
 * The key-set and values views are wrapped once, lazily, with the same mutex. Each entrySet call
 * returns a fresh cursor whose advance, hasNext and remove also take the mutex. Because the mutex
 * is public, callers can hold it across several calls, such as a full pass over a view, to make a
 * compound step atomic.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public final class SynchronizedByteMap<V>
	implements ByteMap<V>, Serializable {
		
	private static final long serialVersionUID = 1978198479659022715L;
	
	/**
	 * All map contents live here; apart from the cached views, this wrapper keeps no state of its
	 * own.
	 */
	private final ByteMap<V> delegate;
	
	/**
	 * Defaults to this wrapper itself. Passing one shared object to several wrappers makes them
	 * all lock together.
	 */
	public final Object mutex;
	
	/**
	 * These are transient, so after deserialization they are null and are rebuilt on first access
	 * in keySet() and values().
	 */
	private transient ByteSet keySet = null;
	private transient Collection<V> values = null;
	
	public SynchronizedByteMap(final ByteMap<V> delegate) {
		// Rejects a null delegate at construction, rather than failing on the first forwarded
		// call.
		if (delegate == null) {
			throw new NullPointerException();
		}
		this.delegate = delegate;
		mutex = this;
	}
	/**
	 * Lets the caller supply the lock, for example an object that already guards related data.
	 */
	public SynchronizedByteMap(final ByteMap<V> delegate, final Object mutex) {
		this.delegate = delegate;
		this.mutex = mutex;
	}
	
	@Override
	public int size() {
		synchronized (mutex) {
			return this.delegate.size();
		}
	}
	
	@Override
	public boolean isEmpty() {
		synchronized (mutex) {
			return this.delegate.isEmpty();
		}
	}
		
	@Override
	public boolean containsKey(final byte key) {
		synchronized (mutex) {
			return this.delegate.containsKey(key);
		}
	}
	
	@Override
	public boolean containsValue(final Object value) {
		synchronized (mutex) {
			return this.delegate.containsValue(value);
		}
	}
	
	@Override
	public V get(final byte key) {
		synchronized (mutex) {
			return this.delegate.get(key);
		}
	}
	
	@Override
	public V put(final byte key, final V value) {
		synchronized (mutex) {
			return this.delegate.put(key, value);
		}
	}
	
	@Override
	public V remove(final byte key) {
		synchronized (mutex) {
			return this.delegate.remove(key);
		}
	}
	
	@Override
	public void putAll(final Map<? extends Byte, ? extends V> map) {
		synchronized (mutex) {
			this.delegate.putAll(map);
		}
	}
	
	@Override
	public void putAllMap(final ByteMap<? extends V> other) {
		synchronized (mutex) {
			this.delegate.putAllMap(other);
		}
	}
	
	@Override
	public void clear() {
		synchronized (mutex) {
			this.delegate.clear();
		}
	}
	
	@Override
	public ByteSet keySet() {
		synchronized (mutex) {
			// The view is built while the lock is held, so two threads cannot each create one;
			// later calls return the same wrapper.
			if (this.keySet == null) {
				this.keySet = new SynchronizedByteSet(this.delegate.keySet(), this.mutex);
			}
			return this.keySet;
		}
	}
	
	@Override
	public byte[] toByteArray() {
		synchronized (mutex) {
			return this.delegate.toByteArray();
		}
	}
	
	@Override
	public byte[] retainBytes(final byte[] a) {
		synchronized (mutex) {
			return this.delegate.retainBytes(a);
		}
	}
	
	@Override
	public Collection<V> values() {
		synchronized (mutex) {
			if (values == null) {
				values =
					new SynchronizedCollection<V>(
						delegate.values(), mutex);
			}
			return values;
		}
	}
	
	@Override
	public Object[] toArray() {
		synchronized (mutex) {
			return delegate.toArray();
		}
	}
	
	@Override
	public V[] toArray(V[] array) {
		synchronized (mutex) {
			return delegate.toArray(array);
		}
	}
	
	@Override
	public ByteEntrySet<V> entrySet() {
		synchronized (mutex) {
			// Unlike keySet and values, this is not cached: each call wraps a new cursor. Every
			// step takes the mutex again, so a whole pass is atomic only if the caller holds mutex
			// around the loop.
			final ByteEntrySet<V> entries = delegate.entrySet();
			return new ByteEntrySet<V>() {
				@Override
				public void advance() {
					synchronized (mutex) {
						entries.advance();
					}
				}
				@Override
				public boolean hasNext() {
					synchronized (mutex) {
						return entries.hasNext();
					}
				}
				@Override
				public void remove() {
					synchronized (mutex) {
						entries.remove();
					}
				}
			};
		}
	}
	
	@Override
	public byte defaultKey() {
		return delegate.defaultKey();
	}
	
	@Override
	public V putIfAbsent(final byte key, final V value) {
		synchronized (mutex) {
			return this.delegate.putIfAbsent(key, value);
		}
	}
	
	@Override
	public boolean removeEntries(final BytePredicate p) {
		synchronized (mutex) {
			return this.delegate.removeEntries(p);
		}
	}
	
	@Override
	public boolean removeIf(final ShortConsumer<? super V> valuePredicate) {
		synchronized (mutex) {
			return this.delegate.removeIf(valuePredicate);
		}
	}
	
	@Override
	public boolean retainIf(final EntryCondition<? super V> valuePredicate) {
		synchronized (mutex) {
			return this.delegate.retainIf(valuePredicate);
		}
	}
	
	@Override
	public void replaceAll(final ObjectFunction<V, V> fn) {
		synchronized (mutex) {
			this.delegate.replaceAll(fn);
		}
	}
	
	@Override
	public boolean removeValues(final EntryCondition<? super V> valuePredicate) {
		synchronized (mutex) {
			return this.delegate.removeValues(valuePredicate);
		}
	}
	
	@Override
	public boolean equals(final Object o) {
		synchronized (mutex) {
			return this.delegate.equals(o);
		}
	}
	
	@Override
	public int hashCode() {
		synchronized (mutex) {
			return this.delegate.hashCode();
		}
	}
	
	@Override
	public String toString() {
		synchronized (mutex) {
			return this.delegate.toString();
		}
	}
	
	private void writeSynchronized(final ObjectOutputStream s) throws IOException {
		synchronized (mutex) {
			s.defaultWriteObject();
		}
	}
}
