/*
 * Empty interface with no declared methods, serving as a type only.
 */
package com.bravimex.epicworldgenerator;

public interface CharIntHashMap {
}
