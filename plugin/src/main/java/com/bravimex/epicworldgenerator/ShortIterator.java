/*
 * Iterator over shorts with hasNext, a next that returns a primitive short, and remove.
 */
package com.bravimex.epicworldgenerator;

public interface ShortIterator {
    boolean hasNext();
    short next();
    void remove();
}
