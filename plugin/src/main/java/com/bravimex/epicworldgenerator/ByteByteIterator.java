/*
 * Entry cursor over byte keys and byte values, also extending NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface ByteByteIterator extends NoiseBase {
    byte key();
    byte value();
    byte setValue(byte value);
}
