package com.bravimex.epicworldgenerator;

import java.util.Map;
import java.util.Set;

public interface ObjectCharMap<K> {
	char getNoEntryValue();

	int size();

	boolean isEmpty();

	boolean containsKey(final Object key);

	boolean containsValue(final char value);

	char get(final Object key);

	char put(final K key, final char value);

	char putIfAbsent(final K key, final char value);

	char remove(final Object key);

	void putAll(final Map<? extends K, ? extends Character> map);

	void putAll(final ObjectCharMap<? extends K> map);

	void clear();

	Set<K> keySet();

	Object[] keys();

	K[] keys(final K[] array);

	CharCollection valueCollection();

	char[] values();

	char[] values(final char[] array);

	ObjectCharIterator<K> iterator();

	boolean increment(final K key);

	boolean adjustValue(final K key, final char amount);

	char adjustOrPutValue(final K key, final char adjustAmount, final char putAmount);

	boolean forEachKey(final ObjectProcedure<? super K> procedure);

	boolean forEachValue(final CharProcedure procedure);

	boolean forEachEntry(final ObjectCharProcedure<? super K> procedure);

	void transformValues(final CharFunction function);

	boolean retainEntries(final ObjectCharProcedure<? super K> procedure);

	boolean equals(final Object other);

	int hashCode();
}
