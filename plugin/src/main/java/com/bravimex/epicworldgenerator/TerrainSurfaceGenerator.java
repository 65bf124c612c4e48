/*
 * Computes a terrain column height from layered Perlin noise and two `GenerationContext2` lookups.
 * The coordinates are first jittered by noise, then a cell value shapes a hill term capped at 105,
 * and a domain-warped edge factor scales the final relief. The result is added to the settings'
 * base height.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

public class TerrainSurfaceGenerator extends TerrainFeature{
    public TerrainSurfaceGenerator(Biome2 biome, BiomeContext context) {
        super(biome, context);
    }

    @Override
    public float computeHeight(int x, int z, float value, float scale, float weight, GenerationContext2 provider, PerlinNoise region, NativeChunk chunk) {
        value = region.noise((float) x/8F, (float)z/8F) * 2F;



        // Both coordinates shift by the same jitter and are truncated to ints, so every later
        // sample uses the shifted position.
        x = (int) (x + value);
        z = (int) (z + value);

        float height = 3 + region.noise((float)x/100F, (float)z/100F) * 3F;
        height = (float) (provider.cellValue((double)x/100D, (double)z/100D, 1D) * height);
        // Squares the height: a height of 8 gives 1.5 × 64 = 96, while 9 gives 121.5, which the
        // cap below cuts to 105.
        value = height * 1.5F * height;

        if (value > 105){
            value = 105;
        }

        // Combines two noise octaves with the capped hill term and scales the sum by the settings'
        // Y-noise modifier.
        float hillCurve = (float)((18F+(4F * region.noise((float)x/20F, (float)z/20F)) + (0.38F+region.noise((float)x/80F, (float)z/80F))*5F + value) *getSettings().getYNoiseModifier());
        height = 4 + 2F * region.noise((float)x/20F, (float)z/20F);

        // The warped edge factor multiplies both the hill curve and a small noise height, so both
        // grow or shrink together with it.
        height = warpedNoise(provider, region, x, z)*1.4F * (hillCurve + height);
        return getSettings().getBaseHeight() + hillCurve + height;
    }

    private float warpedNoise(GenerationContext2 provider, PerlinNoise region, int x, int z) {
        // Warps each axis by noise taken from the other axis times 220 before dividing by 600, so
        // the edge lookup bends instead of following straight lines.
        return provider.edgeFactor((x + region.noise((float)z/50F)*220F)/600D, (z + region.noise((float)x/60F)*220F)/600D, 0.6666666666666666D, 1F);
    }
}
