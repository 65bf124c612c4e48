package com.bravimex.epicworldgenerator;

/**
 * Predicate over a float and a long.
 */
public interface FloatLongMatcher {
    /**
     * The float is compared as passed, so NaN and negative zero reach the implementation
     * unchanged.
     */
    boolean matches(float value, long longValue);
}
