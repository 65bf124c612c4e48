/*
 * Declares a map from char keys to long values held as primitives. It has a designated default key
 * and value, bulk copying, key and value arrays, a cursor, and predicate-based tests and visits
 * over keys, values and entries.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.util.Map;

public interface CharLongMapping {
   char defaultKey();

   long defaultValue();

   long put(char key, long value);

   long putIfAbsent(char key, long value);

   void putAll(Map<? extends Character, ? extends Long> map);

   void putAll(CharLongMapping other);

   long remove(char key);

   void clear();

   boolean isEmpty();

   /**
    * Returns a primitive long, so an absent key cannot yield null; use containsKey to tell the two
    * apart.
    */
   long get(char key);

   int size();

   CharSet entries();

   char[] keys();

   char[] keys(char[] target);

   LongCollection valueCollection();

   long[] values();

   long[] values(long[] target);

   boolean containsValue(long value);

   boolean containsKey(char key);

   CharLongCursor cursor();

   boolean testKeys(CharProcedure check);

   boolean testValues(LongPredicate check);

   boolean anyMatch(CharLongMatcher matcher);

   void forEach(LongEntryConsumer consumer);

   boolean allMatch(CharLongMatcher matcher);

   boolean discard(char key);

   boolean remove(char key, long value);

   long replace(char key, long oldValue, long newValue);
}
