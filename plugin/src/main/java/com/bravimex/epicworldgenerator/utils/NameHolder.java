/*
 * Holds one string, fixed at construction, which getName returns unchanged.
 */
package com.bravimex.epicworldgenerator.utils;

public final class NameHolder {
  private final String name;

  public NameHolder(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
