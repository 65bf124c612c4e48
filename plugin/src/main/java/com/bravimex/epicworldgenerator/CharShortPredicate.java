/*
 * A single-method test of a char key with a short value, so a lambda can implement it.
 */
package com.bravimex.epicworldgenerator;

public interface CharShortPredicate {
   boolean test(char key, short value);
}
