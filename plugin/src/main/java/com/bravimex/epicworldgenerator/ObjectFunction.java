/*
 * Single-method generic function that maps a value of type T to an R.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectFunction<T, R> {
    R execute(T value);
}
