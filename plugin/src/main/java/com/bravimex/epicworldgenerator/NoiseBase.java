package com.bravimex.epicworldgenerator;

/** Cursor over a primitive collection or map: advance moves to the next entry. */
public interface NoiseBase {
    void advance();
    boolean hasNext();
    void remove();
}
