/*
 * Tests a float value together with a target of type T.
 */
package com.bravimex.epicworldgenerator;

public abstract interface FloatPredicate<T> {
    public boolean test(float value, T target);
}
