/*
 * Callback on a long key and a value of type V, returning a boolean; LongObjectMap takes it for
 * forEachEntry and retainEntries.
 */
package com.bravimex.epicworldgenerator;

public interface LongObjectProcedure<V> {
    boolean execute(long key, V value);
}
