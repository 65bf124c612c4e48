/*
 * Gives a read-only view over another Long2ByteMap. Every query, including size, lookup, array
 * export, equals, hashCode and toString, goes straight to the wrapped map, so later changes to it
 * show through. Mutators and the iterator's setValue and remove throw
 * UnsupportedOperationException. Key and value views are wrapped once and cached, and the static
 * unwrap hands back the backing map.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.LongPredicate;
import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.io.Serializable;
import java.util.Map;

public final class UnmodifiableLong2ByteMap implements Long2ByteMap, Serializable {
    private static final long serialVersionUID = -1034234728574286014L;
    private final Long2ByteMap m;
    /**
     * Both views are transient and built lazily on first request, then reused, so a deserialized
     * instance rebuilds them on demand.
     */
    private transient LongSet keySet = null;
    private transient ByteCollection values = null;

    public UnmodifiableLong2ByteMap(Long2ByteMap m) {
        // A null map is rejected here, so every later delegation can assume a backing map.
        if (m == null) {
            throw new NullPointerException();
        } else {
            this.m = m;
        }
    }

    public int size() {
        return this.m.size();
    }

    public boolean isEmpty() {
        return this.m.isEmpty();
    }

    public boolean containsKey(long key) {
        return this.m.containsKey(key);
    }

    public boolean containsValue(byte value) {
        return this.m.containsValue(value);
    }

    public byte get(long key) {
        return this.m.get(key);
    }

    public byte put(long key, byte value) {
        throw new UnsupportedOperationException();
    }

    public byte remove2(long key) {
        throw new UnsupportedOperationException();
    }

    public void putAll(Long2ByteMap map) {
        throw new UnsupportedOperationException();
    }

    public void putAllMap(Map<? extends Long, ? extends Byte> map) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    public LongSet keySet() {
        if (this.keySet == null) {
            // The view wraps the backing key set through PrimitiveCollections, and repeated calls
            // return the same wrapper instance.
            this.keySet = PrimitiveCollections.unmodifiableSet(this.m.keySet());
        }

        return this.keySet;
    }

    /**
     * The array comes straight from the backing map's method, so whatever that method returns is
     * returned unchanged.
     */
    public long[] longKeys() {
        return this.m.longKeys();
    }

    public long[] toLongArray(long[] array) {
        return this.m.toLongArray(array);
    }

    public ByteCollection values() {
        if (this.values == null) {
            this.values = PrimitiveCollections.unmodifiableCollection(this.m.values());
        }

        return this.values;
    }

    public byte[] byteValues() {
        return this.m.byteValues();
    }

    public byte[] toByteArray(byte[] array) {
        return this.m.toByteArray(array);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is judged by the backing map, so this view equals anything the wrapped map
        // equals, including the wrapped map itself.
        return o == this || this.m.equals(o);
    }

    @Override
    public int hashCode() {
        return this.m.hashCode();
    }

    @Override
    public String toString() {
        return this.m.toString();
    }

    public long firstLongKey() {
        return this.m.firstLongKey();
    }

    public byte defaultReturnValue() {
        return this.m.defaultReturnValue();
    }

    public boolean containsKeyOf(LongPredicate predicate) {
        return this.m.containsKeyOf(predicate);
    }

    public boolean containsValueOf(BytePredicate predicate) {
        return this.m.containsValueOf(predicate);
    }

    public boolean hasEntry(LongBytePredicate entry) {
        return this.m.hasEntry(entry);
    }

    public LongByteIterator iterator() {
        return new LongByteIterator() {
            // The iterator reads through the backing map obtained via unwrap, and its two mutating
            // methods throw instead of delegating.
            public LongByteIterator delegate = UnmodifiableLong2ByteMap.unwrap(UnmodifiableLong2ByteMap.this).iterator();

            public long nextLong() {
                return this.delegate.nextLong();
            }

            public byte nextByte() {
                return this.delegate.nextByte();
            }

            public void skip() {
                this.delegate.skip();
            }

            public boolean hasNext() {
                return this.delegate.hasNext();
            }

            public byte setValue(byte value) {
                throw new UnsupportedOperationException();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    public byte replace(long key, byte value) {
        throw new UnsupportedOperationException();
    }

    /**
     * This method throws UnsupportedOperationException instead of delegating to the backing map.
     */
    public void forEachEntry(ByteFunction consumer) {
        throw new UnsupportedOperationException();
    }

    public boolean removeEntry(LongBytePredicate entry) {
        throw new UnsupportedOperationException();
    }

    public boolean removeKey(long key) {
        throw new UnsupportedOperationException();
    }

    public boolean putIfAbsent(long key, byte value) {
        throw new UnsupportedOperationException();
    }

    public byte replaceValue(long key, byte value, byte defaultValue) {
        throw new UnsupportedOperationException();
    }

    /**
     * This returns the wrapped map itself, and changes made through it appear in every view of
     * this wrapper.
     */
    public static Long2ByteMap unwrap(UnmodifiableLong2ByteMap map) {
        return map.m;
    }
}
