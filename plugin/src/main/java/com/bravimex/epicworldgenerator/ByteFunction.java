/*
 * Maps one byte to another; ByteByteMap.transformValues takes it.
 */
package com.bravimex.epicworldgenerator;

public interface ByteFunction {
    byte execute(byte value);
}
