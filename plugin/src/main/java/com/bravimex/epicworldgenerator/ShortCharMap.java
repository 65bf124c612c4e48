/*
 * Contract for a map from primitive short keys to primitive char values without boxing; the
 * Map-taking putAll is its one link to boxed collections. Because put, remove and get return a
 * plain char, absence cannot be shown with null, so getNoEntryKey and getNoEntryValue expose the
 * values that stand for it.
 */
package com.bravimex.epicworldgenerator;

import java.util.Map;

public interface ShortCharMap {
    short getNoEntryKey();

    char getNoEntryValue();

    char put(short key, char value);

    char putIfAbsent(short key, char value);

    void putAll(Map<? extends Short, ? extends Character> map);

    void putAll(ShortCharMap map);

    char remove(short key);

    void clear();

    boolean isEmpty();

    char get(short key);

    int size();

    ShortSet keySet();

    short[] keys();

    short[] keys(short[] array);

    ShortCharIterator iterator();

    char[] values();

    char[] values(char[] array);

    boolean containsValue(char value);

    boolean containsKey(short key);

    CharSet valueCollection();

    boolean forEachKey(ShortProcedure procedure);

    boolean forEachValue(CharProcedure procedure);

    boolean forEachEntry(ShortCharProcedure procedure);

    void transformValues(CharFunction function);

    boolean retainEntries(ShortCharProcedure procedure);

    boolean increment(short key);

    boolean adjustValue(short key, char amount);

    char adjustOrPutValue(short key, char adjust_amount, char put_amount);
}
