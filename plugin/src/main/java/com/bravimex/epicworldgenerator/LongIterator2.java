/*
 * Cursor over longs that can step back, reset, replace and remove.
 */
package com.bravimex.epicworldgenerator;

public interface LongIterator2 {
    long nextLong();
    long previousLong();
    void reset();
    boolean hasNext();
    long replace(long value);
    void remove();
}
