/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.bravimex.epicworldgenerator;

public interface TextSerializer {
}
