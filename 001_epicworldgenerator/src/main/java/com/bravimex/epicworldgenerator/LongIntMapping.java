package com.bravimex.epicworldgenerator;

import java.util.Map;

/**
 * Map from primitive long keys to primitive int values; only putAll(Map) works with boxed Long and
 * Integer.
 */
public interface LongIntMapping {
   long defaultKey();

   int defaultValue();

   int put(long key, int value);

   int putIfAbsent(long key, int value);

   void putAll(Map<? extends Long, ? extends Integer> map);

   void putAll(LongIntMapping other);

   int remove(long key);

   void clear();

   boolean isEmpty();

   int get(long key);

   int size();

   BiomeMap entries();

   long[] keys();

   long[] keys(long[] target);

   IntValueCollection valueCollection();

   int[] values();

   int[] values(int[] target);

   boolean containsValue(int value);

   boolean containsKey(long key);

   LongIntCursor cursor();

   boolean testKeys(LongCheck check);

   boolean testValues(IntCheck check);

   boolean anyMatch(LongIntMatcher matcher);

   void forEach(LongIntEntryConsumer consumer);

   boolean allMatch(LongIntMatcher matcher);

   boolean discard(long key);

   /**
    * Two-argument remove reports success as a boolean, while remove(long) returns an int.
    */
   boolean remove(long key, int value);

   int replace(long key, int oldValue, int newValue);
}
