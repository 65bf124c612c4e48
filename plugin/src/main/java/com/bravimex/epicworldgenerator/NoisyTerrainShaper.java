/*
 * Computes a column height from Perlin noise at several scales, scaled and added to the configured
 * base height; of the arguments only x, z, YHighModifier and region are read.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

public final class NoisyTerrainShaper extends TerrainFeature {
    public NoisyTerrainShaper(Biome2 biome, BiomeContext context) {
        super(biome, context);
    }

    @Override
    public float computeHeight(int x, int z, float defaultYBase, float YNoiseModifier, float YHighModifier, GenerationContext2 biomeSource, PerlinNoise region, NativeChunk data) {
        float val1 = ((region.noise(x / 80F, z / 80F) + 0.38F) * 25F) * YHighModifier;
        // Small values are halved: 0.1 becomes 0.05.
        if (val1 < 0.2F) val1 *= 0.5F;
        float val2 = region.noise(x / 60F, z / 60F) * val1 *2F;

        // val2 is made non-positive, so val3 is val1 minus the size of val2.
        if (val2 > 0) val2 = -val2;

        float val3 = val2 + val1;

        float val4 = val3 * 0.5F;

        // Adds a square term before val1: val4 = 10 gives 10*10/50 + val1 = 2 + val1.
        val4 = val4 * (val4 / 50F) + val1;

        val4 = val4 + (region.noise(x / 18F, z / 18F) * 2F);
        val4 = val4 + (region.noise(x / 24F, z / 24F) * 2F);
        val4 = val4 + (region.noise(x / 30F, z / 18F) * 2F);

        // The Y noise modifier comes from the settings, not from the YNoiseModifier argument.
        val4 *= getSettings().getYNoiseModifier();

        return getSettings().getBaseHeight() + (val4 * 0.4F);
    }
}
