/*
 * Functional test that takes a float value paired with a char.
 */
package com.bravimex.epicworldgenerator;

public interface CharFloatPredicate {
   boolean test(float value, char c);
}
