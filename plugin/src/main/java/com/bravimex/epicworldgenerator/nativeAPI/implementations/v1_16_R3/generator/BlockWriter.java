package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import java.io.Serializable;

import org.bukkit.Bukkit;

/**
 * A serializable buffer that values can be written to.
 *
 * @param <T> the value type
 */
public interface BlockWriter<T> extends Serializable {

  /**
   * Writes a value.
   *
   * @param value the value to write
   */
  void write(T value);

  /**
   * Create a new instance of the size provided, picking the implementation by server software.
   *
   * @param size the size
   * @return the buffer
   */
  static <T> BlockWriter create(int size) {
    // The version string is lower-cased once for each check; any name that matches picks the
    // serializable buffer, and every other server gets the object array buffer.
    if (Bukkit.getVersion().toLowerCase().contains("paper") || Bukkit.getVersion().toLowerCase().contains("tuinity") || Bukkit.getVersion().toLowerCase().contains("purpur") || Bukkit.getVersion().toLowerCase().contains("yatopia"))
      return new SerializableArrayBuffer<>(size);
    else
      return new ObjectArrayBuffer<>(size);
  }

  /**
   * Get the size of the buffer.
   *
   * @return the size
   */
  int size();

  /**
   * Get a readable view of this buffer.
   *
   * @return readable blocks
   */
  ReadableBlocks<T> view();

}
