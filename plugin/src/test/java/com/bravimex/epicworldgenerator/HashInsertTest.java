package com.bravimex.epicworldgenerator;

import static org.junit.jupiter.api.Assertions.*;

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
}
