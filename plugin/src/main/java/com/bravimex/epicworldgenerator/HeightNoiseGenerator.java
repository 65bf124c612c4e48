/*
 * Computes a terrain height from one broad noise layer scaled by c, softens values below
 * minHeight, adds three finer layers and offsets by baseHeight.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;



public final class HeightNoiseGenerator extends TerrainFeature {

    private float minHeight = 0;

    private float heightScale = 70;

    private float baseHeight = 78;

    private float noiseScale = 300;

    public HeightNoiseGenerator(Biome2 biome, BiomeContext settings) {
        super(biome, settings);
    }

    @Override
    public float computeHeight(int x, int y, float a, float b, float c, GenerationContext2 context, PerlinNoise noise, NativeChunk chunk) {
        float n1 = noise.noise(x/noiseScale,y/noiseScale)*heightScale * c;

        // compress values below minHeight
        if(n1 < minHeight)
            n1 = minHeight + ((n1-minHeight) / 4.5f);

        // For positive n1 this layer's amplitude grows with height: n1 = 17.5 gives 2.5, and from
        // n1 = 35 on it is 5.
        float e = n1 + noise.noise(x / 20f, y / 20f) * 5f * Math.abs(Math.min(1, n1/35));
        e += noise.noise(x / 12f, y / 12f) * 3f;
        e += noise.noise(x / 5f, y / 5f) * 1.5f;

        return baseHeight + e;
    }
}
