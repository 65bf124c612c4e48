/*
 * Iterator type adding key and value reads for long keys and int values.
 */
package com.bravimex.epicworldgenerator;

public interface LongIntIterator extends NoiseBase {
    long key();
    int value();
}
