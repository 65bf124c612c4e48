/*
 * Declares a map from int keys to primitive char values, with bulk copying from a boxed
 * java.util.Map or from another CharMap, key and value views as IntSet, CharSet and arrays, entry
 * iteration through IntCharIterator, and removal by key predicate, by value procedure or by entry.
 * Only signatures appear here, so behaviour on absent keys rests with the implementations.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.IntPredicate;
import java.util.Map;

public interface CharMap {

    int size();

    char defaultReturnValue();

    char put(int key, char value);

    char putIfAbsent(int key, char value);

    void putAll(Map<? extends Integer, ? extends Character> map);

    void putAllFrom(CharMap that);

    char remove(int key);

    void clear();

    boolean isEmpty();

    char get(int key);

    int capacity();

    IntSet keySet();

    int[] keys();

    int[] keysInto(int[] output);

    CharSet values();

    char[] valueArray();

    char[] valuesInto(char[] output);

    boolean containsValue(char value);

    boolean containsKey(int key);

    IntCharIterator entrySet();

    boolean removeAll(IntPredicate removedKeys);

    boolean removeMatching(CharProcedure predicate);

    boolean removeEntry(CharMapEntry keyValuePair);

    void forEach(CharFunction consumer);

    boolean putEntry(CharMapEntry keyValuePair);

    boolean isKeyMapped(int key);

    boolean replaceValue(int k, char v);

    char putOrReplace(int key, char newValue, char currentValue);
}
