/*
 * Exposes noise-related values as a byte, a count and a block-id mapping.
 */
package com.bravimex.epicworldgenerator;

public interface ByteAccessor extends NoiseBase {
    int count();

    byte byteValue();

    byte mapByte(byte blockId);
}
