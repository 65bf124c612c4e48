/*
 * An interface despite its name, with no declared methods at all.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectLongHashMap {
}
