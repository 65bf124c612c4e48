/*
 * Empty interface declaring no methods, usable only as a type.
 */
package com.bravimex.epicworldgenerator;

public interface ByteIterator {
}
