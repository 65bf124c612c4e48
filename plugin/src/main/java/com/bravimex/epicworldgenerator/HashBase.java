/*
 * The constructor sets the load factor and then calls allocate with initialCapacity divided by
 * loadFactor, rounded up. allocate raises that to a prime through PrimeFinder and sets _free to
 * capacity minus _size. Example: the default 10 at 0.5 asks for 20 and gets a prime of at least
 * 20. Because allocate runs inside this constructor, a subclass override runs before that
 * subclass's field initializers. LongLongHashMap's _values keeps its array because the field has
 * no initializer.
 */
package com.bravimex.epicworldgenerator;

import gnu.trove.impl.PrimeFinder;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** Base of the open-addressing hash tables: entry count, load factor and prime-sized table allocation. */
public abstract class HashBase implements Externalizable {
    public transient int _size;
    public transient int _free;
    /**
     * Not transient, so writeExternal stores it; _size and _free are not written.
     */
    public float _loadFactor;

    public HashBase() {
        this(10, 0.5f);
    }

    public HashBase(int initialCapacity) {
        this(initialCapacity, 0.5f);
    }

    public HashBase(int initialCapacity, float loadFactor) {
        _loadFactor = loadFactor;
        allocate(HashUtil.ceil(initialCapacity / loadFactor));
    }

    public int size() {
        return _size;
    }

    public abstract int capacity();

    /**
     * Only lowers the count; LongLongHashMap clears its value slot before calling this.
     */
    public void removeAt(int index) {
        _size--;
    }

    public int allocate(int initialCapacity) {
        int capacity = PrimeFinder.nextPrime(initialCapacity);
        _free = capacity - _size;
        return capacity;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // A leading byte 0 precedes the load factor; readExternal reads and discards one byte, so
        // both sides must keep the same layout.
        out.writeByte(0);
        out.writeFloat(_loadFactor);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readByte();
        _loadFactor = in.readFloat();
    }
}
