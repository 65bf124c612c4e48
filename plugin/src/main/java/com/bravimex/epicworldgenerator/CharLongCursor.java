/*
 * Adds no members beyond what it inherits from NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface CharLongCursor extends NoiseBase {
}
