/*
 * Callback receiving an object key paired with a long value, returning a boolean.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectLongProcedure {
    boolean execute(Object key, long value);
}
