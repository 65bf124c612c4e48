/*
 * Empty interface; implementing it adds no methods to a class.
 */
package com.bravimex.epicworldgenerator;

public interface ByteCharMap {
}
