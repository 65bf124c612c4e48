/*
 * Functional test that takes a long key paired with a float value.
 */
package com.bravimex.epicworldgenerator;

public interface LongFloatPredicate {
   boolean test(long key, float value);
}
