package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import java.io.Serializable;

/**
 * Serializable iterator over the values of a PlatformAdapter, of type T.
 */
public interface ChunkAccessor<T> extends Serializable {

    int back(int id);

    boolean hasNext();

    T next();

}
