/*
 * Static factory for wrapper views around primitive collections and sets. Two methods reject null,
 * then build anonymous classes that forward only equals, hashCode and toString to the wrapped
 * object. The other two hand their argument to UnmodifiableLongCollection or UnmodifiableByteSet.
 */
package com.bravimex.epicworldgenerator;

/** Read-only views of the primitive collections. */
public final class PrimitiveCollections {
    private PrimitiveCollections() {
    }

    public static LongSet unmodifiableSet(final LongSet s) {
        if (s == null) throw new NullPointerException();
        return new LongSet() {
            // Equal to itself, or to whatever the wrapped set considers equal.
            public boolean equals(Object o) { return o == this || s.equals(o); }
            public int hashCode() { return s.hashCode(); }
            public String toString() { return s.toString(); }
        };
    }

    public static ByteCollection unmodifiableCollection(final ByteCollection c) {
        if (c == null) throw new NullPointerException();
        return new ByteCollection() {
            public String toString() { return c.toString(); }
        };
    }

    public static LongCollection unmodifiableCollection(LongCollection c) {
        return new UnmodifiableLongCollection(c);
    }

    public static ByteSet unmodifiableSet(ByteSet s) {
        return new UnmodifiableByteSet(s);
    }
}
