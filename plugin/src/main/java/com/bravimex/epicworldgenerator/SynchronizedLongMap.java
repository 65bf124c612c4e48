package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Wraps a LongObjectMap so that queries, mutations, bulk reads and for-each traversals run inside
 * a synchronized block on one monitor. By default the monitor is the wrapper itself, or it can be
 * an object the caller supplies. The key-set and values views are built once, on first request,
 * and wrapped with the same monitor so they lock together with the map. iterator and noEntryKey
 * call the delegate without locking, so an iteration is guarded only if the caller synchronizes on
 * mutex.
 */
public final class SynchronizedLongMap<V> implements LongObjectMap<V>, Serializable
{
  private static final long serialVersionUID = 1978198479659022715L;
  
  private final LongObjectMap<V> delegate;
  /**
   * Public so outside code can hold the same lock around compound steps such as iterating.
   */
  public final Object mutex;
  
  public SynchronizedLongMap(LongObjectMap<V> delegate)
  {
    if (delegate == null)
      throw new NullPointerException();
    this.delegate = delegate;
    mutex = this;
  }
  
  /**
   * Lets several wrappers or views share one lock; the keySet and values views are built through
   * this constructor.
   */
  public SynchronizedLongMap(LongObjectMap<V> delegate, Object mutex)
  {
    this.delegate = delegate;
    this.mutex = mutex;
  }
  
  @Override
  public int size()
  {
    synchronized(mutex)
    {
      return delegate.size();
    }
  }
  
  @Override
  public boolean isEmpty()
  {
    synchronized(mutex)
    {
      return delegate.isEmpty();
    }
  }
  
  @Override
  public boolean containsKey(long k)
  {
    synchronized(mutex)
    {
      return delegate.containsKey(k);
    }
  }
  
  @Override
  public boolean containsValue(Object v)
  {
    synchronized(mutex)
    {
      return delegate.containsValue(v);
    }
  }
  
  @SuppressWarnings("SuspiciousMethodCalls")
  @Override
  public V get(long k)
  {
    synchronized(mutex)
    {
      return delegate.get(k);
    }
  }
  
  public V put(long k, V v)
  {
    synchronized(mutex)
    {
      return delegate.put(k, v);
    }
  }
  
  @SuppressWarnings("SuspiciousMethodCalls")
  public V remove(long k)
  {
    synchronized(mutex)
    {
      return delegate.remove(k);
    }
  }
  
  public void putAll(Map<? extends Long, ? extends V> m)
  {
    synchronized(mutex)
    {
      delegate.putAll(m);
    }
  }
  
  public void putAllFrom(LongObjectMap<? extends V> m)
  {
    synchronized(mutex)
    {
      delegate.putAllFrom(m);
    }
  }
  
  public void clear()
  {
    synchronized(mutex)
    {
      delegate.clear();
    }
  }
  
  private transient LongSet keySet = null;
  
  @Override
  public LongSet keySet()
  {
    synchronized(mutex)
    {
      // Built inside the lock, so concurrent first calls still create only one view. The field is
      // transient and is rebuilt after deserialization.
      if (keySet == null)
        keySet = new SynchronizedLongSet(delegate.keySet(), mutex);
      return keySet;
    }
  }
  
  public long[] keys()
  {
    synchronized(mutex)
    {
      return delegate.keys();
    }
  }
  
  public long[] keysInto(long[] a)
  {
    synchronized(mutex)
    {
      return delegate.keysInto(a);
    }
  }
  
  /**
   * Transient and lazily created under the lock, the same as keySet.
   */
  private transient Collection<V> values = null;
  public Collection<V> values()
  {
    synchronized(mutex)
    {
      if (values == null)
        values = new SynchronizedCollection<>(delegate.values(), mutex);
      return values;
    }
  }
  
  public Object[] valueArray()
  {
    synchronized(mutex)
    {
      return delegate.valueArray();
    }
  }
  
  public V[] valueArrayInto(V[] a)
  {
    synchronized(mutex)
    {
      return delegate.valueArrayInto(a);
    }
  }
  
  /**
   * Not synchronized: the returned iterator walks the delegate directly.
   */
  public LongObjectIterator<V> iterator()
  {
    return delegate.iterator();
  }
  
  public long noEntryKey()
  {
    return delegate.noEntryKey();
  }
  
  public V putIfAbsent(long k, V v)
  {
    synchronized(mutex)
    {
      return delegate.putIfAbsent(k, v);
    }
  }
  
  public boolean forEachKey(LongPredicate action)
  {
    synchronized(mutex)
    {
      return delegate.forEachKey(action);
    }
  }
  
  public boolean forEachValue(ShortConsumer<? super V> f)
  {
    synchronized(mutex)
    {
      return delegate.forEachValue(f);
    }
  }
  
  public boolean forEachEntry(LongObjectProcedure<? super V> f)
  {
    synchronized(mutex)
    {
      return delegate.forEachEntry(f);
    }
  }
  
  public void transformValues(ObjectFunction<V, V> f)
  {
    synchronized(mutex)
    {
      delegate.transformValues(f);
    }
  }
  
  public boolean retainEntries(LongObjectProcedure<? super V> f)
  {
    synchronized(mutex)
    {
      return delegate.retainEntries(f);
    }
  }
  
  @Override
  public boolean equals(Object o)
  {
    synchronized(mutex)
    {
      return delegate.equals(o);
    }
  }
  
  @Override
  public int hashCode()
  {
    synchronized(mutex)
    {
      return delegate.hashCode();
    }
  }
  
  @Override
  public String toString()
  {
    synchronized(mutex)
    {
      return delegate.toString();
    }
  }
  
  /**
   * Holds the monitor while the fields are written, so the delegate cannot change mid-write
   * through this wrapper. The cached views are transient and are not written.
   */
  private void writeObject(ObjectOutputStream s) throws IOException
  {
    synchronized(mutex)
    {
      s.defaultWriteObject();
    }
  }
}
