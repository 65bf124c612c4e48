/*
 * Declares a map from primitive char keys to object values. It covers bulk copying, key and value
 * arrays, an iterator, and callback-based traversal, retention, removal and value transformation,
 * but defines no behaviour itself.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;
import java.util.Map;

public interface CharObjectMap<V> {
    char getNoEntryKey();

    int size();
    
    boolean isEmpty();
    
    boolean containsKey(char key);
    
    boolean containsValue( Object value );
    
    V get( char key );

    V put(char key, V value);

    V putIfAbsent(char key, V value);

    V remove(char key);

    /**
     * There are two bulk copies: this one takes a java.util.Map with boxed Character keys, and
     * putAllFrom takes another CharObjectMap directly.
     */
    void putAll(Map<? extends Character, ? extends V> values);

    void putAllFrom(CharObjectMap<? extends V> from);

    void clear();

    CharSet keySet();
    
    char[] keys();

    char[] keysInto(char[] array);
    
    Collection<V> values();

    Object[] toArray();

    V[] toArrayInto(V[] array);

    CharObjectIterator<V> iterator();
    
    boolean forEachKey(CharProcedure procedure);
    
    boolean forEachValue(ShortConsumer< ? super V> procedure);
    
    /**
     * retainEntries and removeEntries both take a CharObjectProcedure and return a boolean.
     */
    boolean retainEntries( CharObjectProcedure< ? super V> procedure );
    
    void transformValues(ObjectFunction<V, V> map);

    boolean removeEntries( CharObjectProcedure< ? super V> predicate );

    boolean equals(Object other);

    int hashCode();
}
