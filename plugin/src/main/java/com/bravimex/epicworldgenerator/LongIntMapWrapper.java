/*
 * Exposes a primitive long-to-int map (LongIntMapping) through java.util.Map with boxed Long and
 * Integer. On the way in, each boxed operation maps a null key or value to the primitive map's
 * no-entry key or value. On the way out, a returned no-entry value becomes null again. entrySet
 * builds a new live view on every call, and serialization writes a leading zero byte followed by
 * the primitive map. A static helper at the end XORs the characters of a string.
 */
package com.bravimex.epicworldgenerator;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LongIntMapWrapper extends AbstractMap<Long, Integer> implements Map<Long, Integer>, Externalizable, Cloneable {
    public static final long serialVersionUID = 1L;
    /**
     * Every operation reads this field directly, so it must be set by the constructor or by
     * readExternal first; the no-argument constructor, which Externalizable requires, leaves it
     * null.
     */
    public LongIntMapping _map;

    public LongIntMapWrapper() {
    }

    public LongIntMapWrapper(final LongIntMapping map) {
        this._map = map;
    }

    public LongIntMapping getMap() {
        return this._map;
    }

    @Override
    public Integer put(final Long k, final Integer v) {
        final long key;
        // A null key is stored under the no-entry key, so null and that key share one slot.
        if (k == null) {
            key = this._map.getNoEntryKey();
        } else {
            key = this.unboxKey(k);
        }
        final int value;
        if (v == null) {
            value = this._map.getNoEntryValue();
        } else {
            value = this.unboxValue(v);
        }
        final int rv = this._map.put(key, value);
        // A stored value equal to the no-entry value is reported as null here and in get and
        // remove, so such a key looks the same as an absent one.
        if (rv == this._map.getNoEntryValue()) {
            return null;
        }
        return this.boxValue(rv);
    }

    @Override
    public Integer get(final Object k) {
        final long key;
        if (k == null) {
            key = this._map.getNoEntryKey();
        } else {
            // Non-Long keys such as Integer 5 return null instead of reaching unboxKey, which
            // would throw ClassCastException.
            if (!(k instanceof Long)) {
                return null;
            }
            key = this.unboxKey(k);
        }
        final int rv = this._map.get(key);
        if (rv == this._map.getNoEntryValue()) {
            return null;
        }
        return this.boxValue(rv);
    }

    @Override
    public void clear() {
        this._map.clear();
    }

    @Override
    public Integer remove(final Object k) {
        final long key;
        if (k == null) {
            key = this._map.getNoEntryKey();
        } else {
            if (!(k instanceof Long)) {
                return null;
            }
            key = this.unboxKey(k);
        }
        final int rv = this._map.remove(key);
        if (rv == this._map.getNoEntryValue()) {
            return null;
        }
        return this.boxValue(rv);
    }

    @Override
    public Set<Map.Entry<Long, Integer>> entrySet() {
        return new LongIntEntrySet(this);
    }

    @Override
    public boolean containsValue(final Object vobj) {
        // Null or non-Integer arguments return false without touching the primitive map.
        if (!(vobj instanceof Integer) || !this._map.containsValue(this.unboxValue(vobj))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean containsKey(final Object kobj) {
        if (kobj == null) {
            // A null key is looked up as the no-entry key, the same slot put uses for null.
            return this._map.containsKey(this._map.getNoEntryKey());
        }
        if (!(kobj instanceof Long) || !this._map.containsKey(this.unboxKey(kobj))) {
            return false;
        }
        return true;
    }

    @Override
    public int size() {
        return this._map.size();
    }

    @Override
    public boolean isEmpty() {
        if (this.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void putAll(final Map<? extends Long, ? extends Integer> map) {
        final Iterator<? extends Map.Entry<? extends Long, ? extends Integer>> it = (Iterator<? extends Map.Entry<? extends Long, ? extends Integer>>) map.entrySet().iterator();
        // Counts down from the source's size instead of calling hasNext, so the source must not
        // change size while copying; every entry goes through put, so nulls get the sentinel
        // conversion.
        for (int i = map.size(); i-- > 0;) {
            final Map.Entry<? extends Long, ? extends Integer> e = it.next();
            this.put(e.getKey(), e.getValue());
        }
    }

    public Long boxKey(final long k) {
        return k;
    }

    public long unboxKey(final Object o) {
        // Casting Object to long unboxes a Long: a different type throws ClassCastException and
        // null throws NullPointerException; unboxValue behaves the same for Integer.
        return (long)o;
    }

    public Integer boxValue(final int v) {
        return v;
    }

    public int unboxValue(final Object o) {
        return (int)o;
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads and discards the leading byte that writeExternal writes, then the map; both
        // methods must keep this order.
        in.readByte();
        this._map = (LongIntMapping)in.readObject();
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        out.writeByte(0);
        out.writeObject(this._map);
    }


    // XORs the characters from the end, alternating between two keys
    public static String decrypt(String cipher)
    {
        // Walks from the last index down. The last character and every second one before it are
        // XORed with firstKey, the rest with secondKey. For length 3, indices 2 and 0 use firstKey
        // and index 1 uses secondKey. An empty string skips the loop and returns an empty string.
        int key = (2 ^ 5) << 4;
        int length = cipher.length();
        char[] chars = new char[length];
        int secondKey = (3 ^ 5) << 4 ^ 1 << 1;
        int i;
        int next = i = length - 1;
        int firstKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 1);
        for (; next >= 0; next = i)
        {
            int index = i;
            char c = cipher.charAt(index);
            i--;
            chars[index] = (char)(c ^ firstKey);
            // Stops once index 0 has been handled by firstKey, which happens for odd lengths.
            if (i < 0)
                break;
            int otherIndex = i;
            i--;
            chars[otherIndex] = (char)(cipher.charAt(otherIndex) ^ secondKey);
        }
        return new String(chars);
    }

}
