/*
 * Declares a map from long keys to char values that works on primitives instead of boxed objects.
 * It covers single-entry put, get and remove, bulk copying, set and array views of keys and
 * values, an iterator, callback traversals and in-place adjustment of values. Here size returns a
 * long, and hashCodeValue is declared apart from Object.hashCode.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import java.util.Map;

public interface LongCharMap {
	long size();

	char defaultValue();

	char put(final long key, final char value);

	char putIfAbsent(final long key, final char value);

	void putAll(final Map<? extends Long, ? extends Character> map);

	void putAll(final LongCharMap map);

	char get(final long key);

	void clear();

	boolean isEmpty();

	char remove(final long key);

	int hashCodeValue();

	LongSet keySet();

	long[] keys();

	long[] keys(final long[] array);

	CharSet valueCollection();

	char[] values();

	char[] values(final char[] array);

	boolean containsValue(final char value);

	boolean containsKey(final long key);

	LongCharIterator iterator();

	/**
	 * Keys go to the standard java.util.function.LongPredicate rather than to a custom procedure
	 * type like the other traversals.
	 */
	boolean forEachKey(final LongPredicate procedure);

	boolean forEachValue(final CharProcedure procedure);

	boolean forEachEntry(final LongCharProcedure procedure);

	void transformValues(final CharFunction function);

	boolean retainEntries(final LongCharProcedure procedure);

	boolean increment(final long key);

	boolean adjustValue(final long key, final char amount);

	char adjustOrPutValue(final long key, final char adjustAmount, final char putAmount);
}
