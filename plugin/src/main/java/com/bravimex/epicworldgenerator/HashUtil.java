package com.bravimex.epicworldgenerator;

import gnu.trove.impl.HashFunctions;

/** Hash codes of primitive keys for the open-addressing tables, and the capacity rounding. */
public final class HashUtil {
    private HashUtil() {
    }

    public static int hash(int value) {
        return HashFunctions.hash(value);
    }

    public static int hash(float value) {
        return HashFunctions.hash(value);
    }

    public static int hash(double value) {
        return HashFunctions.hash(value);
    }

    /**
     * Rounds up to an int with Trove's fastCeil. The constructor uses it to size tables from
     * initialCapacity / loadFactor.
     */
    public static int ceil(float value) {
        return HashFunctions.fastCeil(value);
    }
}
