/*
 * Extends FloatCollection and adds nothing; the keySet methods return it.
 */
package com.bravimex.epicworldgenerator;

public interface FloatSet extends FloatCollection {
}
