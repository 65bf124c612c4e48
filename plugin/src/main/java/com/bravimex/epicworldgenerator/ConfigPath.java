package com.bravimex.epicworldgenerator;

/** A value's place in a config file, as ValueSerializer reads and writes it. */
public interface ConfigPath<T> {
}
