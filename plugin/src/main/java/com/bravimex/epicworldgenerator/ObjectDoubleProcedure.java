/*
 * Callback given an object key and a double value, returning a boolean result.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectDoubleProcedure {
    boolean apply(Object key, double value);
}
