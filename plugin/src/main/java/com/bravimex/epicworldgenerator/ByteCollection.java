/*
 * Empty interface that ByteList extends, so it serves purely as a type.
 */
package com.bravimex.epicworldgenerator;

public interface ByteCollection {
}
