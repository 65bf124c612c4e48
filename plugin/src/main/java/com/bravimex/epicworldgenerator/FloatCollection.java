/*
 * Declares no members; FloatList and FloatSet extend it.
 */
package com.bravimex.epicworldgenerator;

public interface FloatCollection {
}
