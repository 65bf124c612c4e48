/*
 * Declares a set of primitive byte values that extends ByteCollection. Beyond the single-value
 * queries and edits, it offers bulk add, remove, retain and contains operations in three forms:
 * another ByteCollection, a raw byte array, or a boxed Java Collection. addItems takes a fastutil
 * BytePredicate as its source.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Collection;

public interface ByteSet extends ByteCollection {
   byte getFirst();

   int size();

   boolean isEmpty();

   boolean contains(byte value);

   ByteIterator iterator();

   byte[] toByteArray();

   byte[] toArray(byte[] target);

   boolean remove(byte value);

   boolean add(byte value);

   boolean removeAll(Collection<?> values);

   /**
    * The Set and Array variants of the bulk operations take primitive inputs, so callers can avoid
    * boxing each byte as a Byte.
    */
   boolean retainSet(ByteCollection values);

   boolean retainArray(byte[] values);

   boolean addAllBytes(Collection<? extends Byte> values);

   boolean containsAllSet(ByteCollection values);

   boolean containsAllArray(byte[] values);

   boolean containsAll(Collection<?> values);

   boolean removeSet(ByteCollection values);

   boolean removeArray(byte[] values);

   boolean retainAll(Collection<?> values);

   boolean addSet(ByteCollection values);

   boolean addArray(byte[] values);

   void clear();

   boolean addItems(BytePredicate source);

   boolean equals(Object other);

   int hashCode();
}
