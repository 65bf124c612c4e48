package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

/**
 * Sea floor: the biome's base height with gentle rolling noise, scaled by the Y noise modifier.
 */
public final class WaterTerrainGenerator extends TerrainFeature {
    public WaterTerrainGenerator(Biome2 biome, BiomeContext context) {
        super(biome, context);
    }

    /**
     * The height depends only on x, z, the noise and the biome settings, and not on the other
     * parameters.
     */
    @Override
    public float computeHeight(int x, int z, float base, float weight, float river, GenerationContext2 cell, PerlinNoise perlin, NativeChunk chunk) {
        // A broad layer at a 120-block scale is weighted 8 and a fine layer at a 30-block scale is
        // weighted 2. For example, both noises at 0.5 give a floor of 5.
        float floor = perlin.noise(x / 120.0F, z / 120.0F) * 8.0F + perlin.noise(x / 30.0F, z / 30.0F) * 2.0F;
        // With a floor of 5 and a Y noise modifier of 2, the result is 10 above the base height.
        return (float) (getSettings().getBaseHeight() + floor * getSettings().getYNoiseModifier());
    }
}
