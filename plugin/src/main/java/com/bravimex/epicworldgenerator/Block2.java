/*
 * Marker interface that adds no members beyond those of NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface Block2 extends NoiseBase {
}
