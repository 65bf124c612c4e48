/*
 * Generic callback that takes one object of type T and returns a boolean.
 */
package com.bravimex.epicworldgenerator;

public interface ShortConsumer<T> {
    boolean execute(T object);
}
