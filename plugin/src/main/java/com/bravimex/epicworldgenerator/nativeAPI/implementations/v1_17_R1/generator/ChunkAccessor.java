package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import java.io.Serializable;

/**
 * Serializable view over chunk data, of type T.
 */
public interface ChunkAccessor<T> extends Serializable {

    int lookup(int id);

    boolean isReady();

    T get();

}
