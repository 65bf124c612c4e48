/*
 * Declares a map from long keys to int values held as primitives. It has a designated no-entry key
 * and value, lookups with a fallback, bulk copying from a boxed Map or another mapping, and key
 * and value arrays. It also offers an iterator, predicate checks over keys, values and entries,
 * and conditional removal and replacement.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.util.function.IntPredicate;
import java.util.Map;

public interface LongIntMapping {
   long getNoEntryKey();

   int getNoEntryValue();

   int put(long key, int value);

   int getOrDefault(long key, int value);

   void putAll(Map<? extends Long, ? extends Integer> map);

   void copyFrom(LongIntMapping other);

   int remove(long key);

   void clear();

   boolean isEmpty();

   /**
    * Returns a primitive int, so a missing key cannot come back as null; containsKey tells an
    * absent key apart from a stored value.
    */
   int get(long key);

   int size();

   LongSet getKeySet();

   long[] keyArray();

   long[] toKeyArray(long[] target);

   IntCollection getValues();

   int[] valueArray();

   int[] toValueArray(int[] target);

   boolean containsValue(int value);

   boolean containsKey(long key);

   LongIntIterator iterator();

   boolean containsAllKeys(LongPredicate check);

   boolean containsAllValues(IntPredicate check);

   boolean addAll(LongIntPredicate matcher);

   void forEach(IntConsumer consumer);

   boolean removeAllEntries(LongIntPredicate matcher);

   boolean removeIfPresent(long key);

   boolean removeIfEquals(long key, int value);

   int replaceValue(long key, int oldValue, int newValue);
}
