/*
 * Declares a map from char keys to char values that works on primitives instead of boxed objects.
 * It covers single-entry put, get and remove, and bulk copying from a boxed Map or from another
 * instance. It also offers set and array views of keys and values, an iterator, callback
 * traversals over keys, values or entries, and in-place adjustment of stored values.
 */
package com.bravimex.epicworldgenerator;

import java.util.Map;

public interface CharCharMap
{
	char getNoEntryKey();

	char getNoEntryValue();

	char put(final char key, final char value);

	char putIfAbsent(final char key, final char value);

	void putAll(final Map<? extends Character, ? extends Character> map);

	void putAll(final CharCharMap map);

	char get(final char key);

	void clear();

	boolean isEmpty();

	char remove(final char key);

	int size();

	CharSet keySet();

	char[] keys();

	char[] keys(final char[] array);

	CharSet valueCollection();

	char[] values();

	char[] values(final char[] array);

	boolean containsValue(final char value);

	boolean containsKey(final char key);

	CharCharIterator iterator();

	boolean forEachKey(final CharProcedure procedure);

	boolean forEachValue(final CharProcedure procedure);

	boolean forEachEntry(final CharCharProcedure procedure);

	void transformValues(final CharFunction function);

	boolean retainEntries(final CharCharProcedure procedure);

	boolean increment(final char key);

	boolean adjustValue(final char key, final char amount);

	char adjustOrPutValue(final char key, final char adjustAmount, final char putAmount);
}
