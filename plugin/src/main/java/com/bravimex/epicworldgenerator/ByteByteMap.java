/*
 * Contract for a map from byte keys to byte values. Because get, put, remove and putIfAbsent
 * return a primitive byte, they cannot return null; noEntryKey and noEntryValue expose the values
 * the map uses in place of a missing key or value. Entries can be walked with iterator or with the
 * forEach callbacks, whose boolean results let a visitor report back.
 */
package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Map;

public interface ByteByteMap {
    int size();
    boolean isEmpty();
    boolean containsKey(byte k);
    boolean containsValue(byte v);
    byte get(byte k);
    byte put(byte k, byte v);
    byte remove(byte k);
    void putAllFrom(ByteByteMap m);
    void putAll(Map<? extends Byte, ? extends Byte> m);
    void clear();
    ByteSet keySet();
    byte[] keys();
    byte[] toByteArrayCopy(byte[] a);
    ByteCollection valueCollection();
    byte[] values();
    byte[] toByteArrayCopy2(byte[] a);
    byte noEntryKey();
    byte noEntryValue();
    boolean forEachKey(BytePredicate predicate);
    boolean forEachValue(BytePredicate predicate);
    boolean forEachEntry(ByteEntryProcedure action);
    ByteByteIterator iterator();
    byte putIfAbsent(byte k, byte de);
    void transformValues(ByteFunction m);
    boolean retainEntries(ByteEntryProcedure action);
    boolean increment(byte v);
    boolean adjustValue(byte k, byte v);
    byte adjustOrPutValue(byte k, byte v, byte v1);
}
