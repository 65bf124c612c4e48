/*
 * Wraps another LongMap as a read-only view. Lookups, array exports, key matching and iteration go
 * straight to the wrapped map, and the methods that would change the map throw
 * UnsupportedOperationException. This class copies nothing, so changes made through the wrapped
 * map stay visible here. The key set and value views are built lazily and cached, and the static
 * unwrap method gives the anonymous key iterator access to the wrapped map.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.io.Serializable;
import java.util.Map;

public final class UnmodifiableLongMap
  implements LongMap, Serializable
{
  private static final long serialVersionUID = -1034234728574286014L;
  /**
   * This is the only backing map, and every read delegates to it. Because it is final, a wrapper
   * stays tied to the same map for its whole life.
   */
  private final LongMap delegate;
  /**
   * These transient caches start as null, so after deserialization they are rebuilt from the
   * delegate on the next request instead of being serialized.
   */
  private transient LongSet keySet = null;
  private transient LongCollection values = null;
  
  public UnmodifiableLongMap(LongMap delegate)
  {
    // Rejecting null here means the delegating methods below never need their own null checks.
    if (delegate == null) {
      throw new NullPointerException();
    }
    this.delegate = delegate;
  }
  
  public int size()
  {
    return this.delegate.size();
  }
  
  public boolean isEmpty()
  {
    return this.delegate.isEmpty();
  }
  
  public boolean containsKey(long key)
  {
    return this.delegate.containsKey(key);
  }
  
  public boolean containsValue(long value)
  {
    return this.delegate.containsValue(value);
  }
  
  public long get(long key)
  {
    return this.delegate.get(key);
  }
  
  public long put(long key, long value)
  {
    throw new UnsupportedOperationException();
  }
  
  public long remove3(long key)
  {
    throw new UnsupportedOperationException();
  }
  
  public void putAll(LongMap map)
  {
    throw new UnsupportedOperationException();
  }
  
  public void putAllFromMap(Map<? extends Long, ? extends Long> map)
  {
    throw new UnsupportedOperationException();
  }
  
  public void clear()
  {
    throw new UnsupportedOperationException();
  }
  
  public long addTo(long key, long value, long value2)
  {
    throw new UnsupportedOperationException();
  }
  
  public LongSet getKeySet()
  {
    // The first call wraps the delegate's key set and caches the wrapper, so later calls return
    // the same view object.
    if (this.keySet == null) {
      this.keySet = PrimitiveCollections.unmodifiableSet(this.delegate.getKeySet());
    }
    return this.keySet;
  }
  
  public long[] toLongArray()
  {
    return this.delegate.toLongArray();
  }
  
  public long[] toLongArray(long[] array)
  {
    return this.delegate.toLongArray(array);
  }
  
  public LongCollection getValues()
  {
    // Uses the same lazy caching as getKeySet, written as one conditional expression that assigns
    // the cache and returns it.
    return this.values == null ? 
      this.values = PrimitiveCollections.unmodifiableCollection(this.delegate.getValues()) : this.values;
  }
  
  public long[] toValueArray()
  {
    return this.delegate.toValueArray();
  }
  
  public long[] toValueArray(long[] array)
  {
    return this.delegate.toValueArray(array);
  }
  
  @Override
  public boolean equals(Object obj)
  {
    // Identity is checked first. Otherwise the delegate decides equality, and hashCode also
    // delegates so the two stay consistent.
    return (obj == this) || (this.delegate.equals(obj));
  }
  
  @Override
  public int hashCode()
  {
    return this.delegate.hashCode();
  }
  
  @Override
  public String toString()
  {
    return this.delegate.toString();
  }
  
  public long firstKey()
  {
    return this.delegate.firstKey();
  }
  
  public long lastKey()
  {
    return this.delegate.lastKey();
  }
  
  public boolean allKeysMatch(LongPredicate predicate)
  {
    return this.delegate.allKeysMatch(predicate);
  }
  
  public boolean anyKeyMatches(LongPredicate predicate)
  {
    return this.delegate.anyKeyMatches(predicate);
  }
  
  public boolean containsEntry(LongEntry entry)
  {
    return this.delegate.containsEntry(entry);
  }
  
  public LongIterator2 keyIterator()
  {
    return new LongIterator2()
    {
      // Taken from the delegate through unwrap when the iterator is created, so it walks the
      // delegate's keys directly, while replace and remove below are refused.
      public LongIterator2 i = UnmodifiableLongMap.unwrap(UnmodifiableLongMap.this).keyIterator();
      
      public long nextLong()
      {
        return this.i.nextLong();
      }
      
      public long previousLong()
      {
        return this.i.previousLong();
      }
      
      public void reset()
      {
        this.i.reset();
      }
      
      public boolean hasNext()
      {
        return this.i.hasNext();
      }
      
      public long replace(long value)
      {
        throw new UnsupportedOperationException();
      }
      
      public void remove()
      {
        throw new UnsupportedOperationException();
      }
    };
  }
  
  public long mergeValue(long key, long newValue)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Like the mutators, this refuses the call outright and never visits any entry.
   */
  public void forEachEntry(LongEntryConsumer consumer)
  {
    throw new UnsupportedOperationException();
  }
  
  public boolean removeEntry(LongEntry entry)
  {
    throw new UnsupportedOperationException();
  }
  
  public boolean removeKey(long key)
  {
    throw new UnsupportedOperationException();
  }
  
  public boolean replaceValue(long key, long value)
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Gives direct access to the private delegate and is used by the iterator in keyIterator.
   * Whoever holds the result can change the underlying map, and this wrapper will reflect those
   * changes.
   */
  public static LongMap unwrap(UnmodifiableLongMap unmodifiable)
  {
    return unmodifiable.delegate;
  }
}
