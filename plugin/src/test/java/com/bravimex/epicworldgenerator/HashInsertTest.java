/*
 * Checks two hash-collection rules: re-adding a key after its slot was removed returns the slot
 * where lookups then find it, for a float-keyed and a short-keyed table; and a read-only byte
 * map's key set refuses addItems.
 */
package com.bravimex.epicworldgenerator;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class HashInsertTest {
    @Test
    void keyAddedAgainAfterRemovalIsStoredInTheSlotThatIsReturned() {
        AbstractFloatByteHash floats = new AbstractFloatByteHash(16) {};
        floats.removeAt(floats.addKey(2.5f));
        assertEquals(floats.addKey(2.5f), floats.indexOf(2.5f));

        AbstractShortLongHashMap shorts = new AbstractShortLongHashMap(16) {};
        shorts.removeAt(shorts.put((short) 7));
        assertEquals(shorts.put((short) 7), shorts.index((short) 7));
    }

    @Test
    void readOnlyMapKeySetRefusesBulkAdd() {
        // Every call on this key set fails the test, so the UnsupportedOperationException must be
        // thrown before the wrapper delegates anything.
        ByteSet keys = (ByteSet) Proxy.newProxyInstance(ByteSet.class.getClassLoader(), new Class<?>[] {ByteSet.class},
                (proxy, method, args) -> { throw new AssertionError("wrapped key set changed: " + method.getName()); });
        // Every method of the map returns the key set proxy, whatever was called.
        ByteByteMap map = (ByteByteMap) Proxy.newProxyInstance(ByteByteMap.class.getClassLoader(), new Class<?>[] {ByteByteMap.class},
                (proxy, method, args) -> keys);
        assertThrows(UnsupportedOperationException.class, () -> new UnmodifiableByteMap(map).keySet().addItems(b -> true));
    }
}
