/*
 * Declares a map from object keys to primitive char values. Lookups and removals take plain Object
 * keys while insertions take K, and values come back as chars with a separate no-entry value. It
 * also offers bulk copying, key and value views, array exports, an iterator, in-place adjustment,
 * and predicate-driven removal and retention of keys. equals and hashCode are redeclared as part
 * of the contract.
 */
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

	Object[] toArray();

	K[] toArray(final K[] array);

	CharSet values();

	char[] valueArray();

	char[] valueArray(final char[] array);

	ObjectCharIterator<K> iterator();

	boolean increment(final K key);

	boolean replace(final K key, final char amount);

	char adjustOrPut(final K key, final char adjustAmount, final char putAmount);

	boolean forEachKey(final ShortConsumer<? super K> procedure);

	boolean forEachEntry(final CharProcedure procedure);

	boolean removeKeys(final EntryPredicate<? super K> procedure);

	void transformValues(final CharFunction function);

	boolean retainKeys(final EntryPredicate<? super K> procedure);

	boolean equals(final Object other);

	int hashCode();
}
