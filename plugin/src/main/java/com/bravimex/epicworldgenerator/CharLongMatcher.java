package com.bravimex.epicworldgenerator;

/**
 * Predicate over a char and a long.
 */
public interface CharLongMatcher {
    /**
     * Char arguments are unsigned, so values run from 0 to 65535 and are never negative.
     */
    boolean matches(char value, long longValue);
}
