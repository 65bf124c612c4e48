/*
 * Declares, without implementing, the operations of a sequence of byte values addressed by int
 * index. It covers adding and inserting single values or array slices given by offset and length,
 * replacing or removing by index or range, bulk fill, search and count, conversion to arrays, and
 * filtering through fastutil's BytePredicate. Methods that yield a sequence, such as subList,
 * filter and reject, return BlockData2 again, so calls can be chained on the result.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Random;

public abstract interface BlockData2
  extends ByteCollection
{
  public abstract byte top();
  
  public abstract int size();
  
  public abstract boolean isEmpty();
  
  public abstract boolean add(byte value);
  
  public abstract void addAll(byte[] values);
  
  /**
   * The offset and length pick a slice of the source array rather than positions in this sequence.
   */
  public abstract void addAll(byte[] values, int offset, int length);
  
  public abstract void insert(int index, byte value);
  
  public abstract void insertAll(int index, byte[] values);
  
  public abstract void insertAll(int index, byte[] values, int offset, int length);
  
  public abstract byte removeAt(int index);
  
  public abstract byte set(int index, byte value);
  
  public abstract void setAll(int index, byte[] values);
  
  public abstract void setAll(int index, byte[] values, int offset, int length);
  
  public abstract byte exchange(int index, byte value);
  
  public abstract void clear();
  
  public abstract boolean remove(byte value);
  
  public abstract byte get(int index);
  
  public abstract void removeRange(int from, int to);
  
  public abstract void apply(ByteFunction palette);
  
  public abstract void trim();
  
  public abstract void rearrange(int from, int to);
  
  public abstract void shuffle(Random random);
  
  public abstract BlockData2 subList(int from, int to);
  
  public abstract byte[] toArray();
  
  public abstract byte[] toArray(int from, int to);
  
  /**
   * The overloads that take a target array let the caller supply the destination instead of
   * receiving a new array.
   */
  public abstract byte[] toArray(byte[] target);
  
  public abstract byte[] toArray(byte[] target, int from, int to);
  
  public abstract byte[] copyInto(byte[] target, int offset, int from, int to);
  
  public abstract boolean removeIf(BytePredicate matcher);
  
  public abstract boolean anyMatch(BytePredicate matcher);
  
  public abstract void compact();
  
  public abstract void swap(int first, int second);
  
  public abstract void fill(byte value);
  
  public abstract void fill(int from, int to, byte value);
  
  public abstract int indexOf(byte value);
  
  public abstract int indexOf(byte value, int from, int to);
  
  public abstract int lastIndexOf(byte value);
  
  /**
   * Unlike the indexOf overload, which takes the value first, this one takes the start index
   * first, so argument order must be checked when switching between overloads; count with a start
   * index follows the same order.
   */
  public abstract int lastIndexOf(int from, byte value);
  
  public abstract int count(byte value);
  
  public abstract int count(int from, byte value);
  
  public abstract boolean contains(byte value);
  
  public abstract BlockData2 filter(BytePredicate matcher);
  
  public abstract BlockData2 reject(BytePredicate matcher);
  
  public abstract byte first();
  
  public abstract byte last();
  
  public abstract byte pop();
}
