/*
 * Contract for a map from primitive long keys to byte values. It offers bulk copies from boxed
 * maps or from other instances, array and collection views, and queries and removal driven by
 * predicates.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Map;

/**
 * Primitive long-to-byte map contract. firstLongKey and defaultReturnValue report the markers this map
 * uses for absent entries.
 */
public interface Long2ByteMap
{
	long firstLongKey();

	byte defaultReturnValue();

	byte put(long key, byte value);

	byte replace(long key, byte value);

	/**
	 * Accepts a boxed java.util.Map, while putAll below takes another Long2ByteMap.
	 */
	void putAllMap(Map<? extends Long, ? extends Byte> map);

	void putAll(Long2ByteMap map);

	byte remove2(long key);

	void clear();

	boolean isEmpty();

	byte get(long key);

	int size();

	LongSet keySet();

	long[] longKeys();

	long[] toLongArray(long[] array);

	ByteCollection values();

	byte[] byteValues();

	byte[] toByteArray(byte[] array);

	boolean containsValue(byte value);

	boolean containsKey(long key);

	LongByteIterator iterator();

	/**
	 * Key queries use the JDK LongPredicate, while value queries use the fastutil BytePredicate.
	 */
	boolean containsKeyOf(LongPredicate entries);

	boolean containsValueOf(BytePredicate values);

	boolean hasEntry(LongBytePredicate entries);

	void forEachEntry(ByteFunction function_value);

	boolean removeEntry(LongBytePredicate predicate);

	boolean removeKey(long key);

	boolean putIfAbsent(long key, byte increment);

	byte replaceValue(long key, byte amount, byte initialValue);
}// Long2ByteMap
