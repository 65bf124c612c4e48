/*
 * Noise source that also reports a level, a weight and scaling.
 */
package com.bravimex.epicworldgenerator;

public abstract interface SurfaceNoise
extends NoiseBase {
    public byte getLevel();

    public float getWeight();

    public float scale(float value);
}
