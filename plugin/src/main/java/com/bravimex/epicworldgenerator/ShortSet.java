/*
 * Subtype of ShortCollection that declares no further methods.
 */
package com.bravimex.epicworldgenerator;

public interface ShortSet extends ShortCollection {
}
