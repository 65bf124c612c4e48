package com.bravimex.epicworldgenerator;

public interface LongIntPredicate {

    /**
     * Executes this method on the specified inputs.
     *
     * @param key   The key.
     * @param value The value.
     * @return {@code true} if the predicate returns true, {@code false} otherwise.
     */
    boolean test(long key, int value);
}
