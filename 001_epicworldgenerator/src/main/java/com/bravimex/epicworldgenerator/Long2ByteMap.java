package com.bravimex.epicworldgenerator;

import java.util.Map;

/**
 * Primitive long-to-byte map contract. noEntryKey and noEntryValue report the markers this map
 * uses for absent entries.
 */
public interface Long2ByteMap
{
	long noEntryKey();

	byte noEntryValue();

	byte put(long key, byte value);

	byte putIfAbsent(long key, byte value);

	void putAll(Map<? extends Long, ? extends Byte> map);

	void copyFrom(Long2ByteMap map);

	byte remove(long key);

	void clear();

	boolean isEmpty();

	byte get(long key);

	int size();

	LongSet2 keySet();

	long[] keys();

	long[] keys(long[] array);

	ByteArrayBase valueSet();

	byte[] valuesArray();

	byte[] values(byte[] array);

	boolean containsValue(byte value);

	boolean containsKey(long key);

	ByteLongSource entrySet();

	boolean forEachKey(LongPredicate entries);

	boolean forEachValue(BlockMatcher values);

	boolean forEachEntry(LongBytePredicate entries);

	void transformValues(Palette function_value);

	boolean retainEntries(LongBytePredicate predicate);

	boolean containsAny(long key);

	boolean adjustValue(long key, byte increment);

	byte adjustOrPut(long key, byte amount, byte initialValue);
}// Long2ByteMap
