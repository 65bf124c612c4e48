/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectDoubleMap {
}
