package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.io.Serializable;
import java.util.Map;

/**
 * Read-only view over a ByteByteMap. Queries, array reads and for-each traversals forward to the
 * delegate. Every method that would change entries throws UnsupportedOperationException, including
 * putIfAbsent, transformValues, retainEntries and the adjust methods. The key and value collection
 * views are wrapped as unmodifiable and cached on first use. The iterator wraps the delegate's
 * iterator and rejects setValue and remove. Changes made to the delegate directly stay visible
 * through this view.
 */
public final class UnmodifiableByteMap implements ByteByteMap, Serializable
{
  private static final long serialVersionUID = -1034234728574286014L;
  
  private final ByteByteMap delegate;
  
  public UnmodifiableByteMap(ByteByteMap delegate)
  {
    // Rejecting null here means every later forwarding call can assume a delegate.
    if (delegate == null)
      throw new NullPointerException();
    this.delegate = delegate;
  }
  
  @Override
  public int size()
  {
    return delegate.size();
  }
  
  @Override
  public boolean isEmpty()
  {
    return delegate.isEmpty();
  }
  
  @Override
  public boolean containsKey(byte k)
  {
    return delegate.containsKey(k);
  }
  
  @Override
  public boolean containsValue(byte v)
  {
    return delegate.containsValue(v);
  }
  
  @Override
  public byte get(byte k)
  {
    return delegate.get(k);
  }
  
  // Mutation methods
  
  public byte put(byte k, byte v)
  {
    throw new UnsupportedOperationException();
  }
  
  public byte remove(byte k)
  {
    throw new UnsupportedOperationException();
  }
  
  public void putAllFrom(ByteByteMap m)
  {
    throw new UnsupportedOperationException();
  }
  
  public void putAll(Map<? extends Byte, ? extends Byte> m)
  {
    throw new UnsupportedOperationException();
  }
  
  public void clear()
  {
    throw new UnsupportedOperationException();
  }
  
  // Views
  
  private transient ByteSet keySet = null;
  
  public ByteSet keySet()
  {
    // Created on the first call and reused; transient, so it is rebuilt after deserialization.
    // This is not synchronized, so racing first calls may each build a wrapper.
    if (keySet == null)
      keySet = PrimitiveCollections.unmodifiableSet(delegate.keySet());
    return keySet;
  }
  
  public byte[] keys()
  {
    return delegate.keys();
  }
  
  public byte[] toByteArrayCopy(byte[] a)
  {
    return delegate.toByteArrayCopy(a);
  }
  
  private transient ByteCollection values = null;
  
  public ByteCollection valueCollection()
  {
    // Cached in the same way as keySet, with the same lack of locking.
    if (values == null)
      values = PrimitiveCollections.unmodifiableCollection(delegate.valueCollection());
    return values;
  }
  
  public byte[] values() { return delegate.values(); }
  
  public byte[] toByteArrayCopy2(byte[] a) { return delegate.toByteArrayCopy2(a); }
  
  // Comparison and hashing
  
  @Override
  public boolean equals(Object o)
  {
    // Identity short-circuit; any other object is judged by the delegate's own equals, so the view
    // matches whatever the delegate would.
    if (o == this)
      return true;
    return delegate.equals(o);
  }
  
  @Override
  public int hashCode()
  {
    return delegate.hashCode();
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

  public byte noEntryKey() {
    return delegate.noEntryKey();
  }

  public byte noEntryValue() {
    return delegate.noEntryValue();
  }

  /**
   * The predicate only receives keys, so traversal through the view cannot change entries.
   */
  public boolean forEachKey(BytePredicate predicate) {
    return delegate.forEachKey(predicate);
  }

  public boolean forEachValue(BytePredicate predicate) {
    return delegate.forEachValue(predicate);
  }

  public boolean forEachEntry(ByteEntryProcedure action) {
    return delegate.forEachEntry(action);
  }

  @Override
  public ByteByteIterator iterator() {
    return new ByteByteIterator()
    {

      // The delegate's iterator, obtained once when iterator() is called; reads and advancing pass
      // straight through.
      public ByteByteIterator inner = UnmodifiableByteMap.unwrap(UnmodifiableByteMap.this).iterator();

      @Override
      public byte key() {
        return inner.key();
      }

      @Override
      public byte value() {
        return inner.value();
      }

      @Override
      public void advance() {
        inner.advance();
      }

      @Override
      public boolean hasNext() {
        return inner.hasNext();
      }

      @Override
      public byte setValue(byte v) {
        // Writes through the iterator are blocked even though the inner iterator may support them.
        throw new UnsupportedOperationException();
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  @Override
  public byte putIfAbsent(byte k, byte de) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void transformValues(ByteFunction m) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean retainEntries(ByteEntryProcedure action) {
    throw new UnsupportedOperationException();
  }

  public boolean increment(byte v) {
    throw new UnsupportedOperationException();
  }

  public boolean adjustValue(byte k, byte v) {
    throw new UnsupportedOperationException();
  }

  @Override
  public byte adjustOrPutValue(byte k, byte v, byte v1) {
    throw new UnsupportedOperationException();
  }

  /**
   * Hands out the modifiable delegate, bypassing the read-only guard; the iterator above relies on
   * it.
   */
  public static ByteByteMap unwrap(UnmodifiableByteMap m) {
    return m.delegate;
  }
}
