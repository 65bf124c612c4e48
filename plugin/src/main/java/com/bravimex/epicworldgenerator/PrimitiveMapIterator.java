/*
 * NoiseBase cursor whose current entry exposes a float key and a byte value.
 */
package com.bravimex.epicworldgenerator;

public interface PrimitiveMapIterator extends NoiseBase {
    float key();
    byte value();
}
