package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import java.io.Serializable;

/**
 * Allows reading values from a buffer.
 *
 * @param <T> the value type
 *
 */
public interface ReadableBlocks<T> extends Serializable {

  /**
   * Looks up a value
   *
   * @param arrayIndex the index
   * @return the block data
   */
  int lookup(int arrayIndex);

  /**
   * Checks if the buffer is empty
   *
   * @return true if empty
   */
  boolean isEmpty();

  /**
   * Gets the raw value
   *
   * @return the value
   */
  T getValue();
}
