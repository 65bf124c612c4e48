/*
 * Computes a column height from layered noise. A small detail term is combined with a squared
 * valley noise that is softened above 70, cell-noise mountains and hill noise scaled by that
 * valley term; a squared lake term is subtracted, the total is multiplied by boost, and the result
 * is added to baseOffset.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

/**
 * Scaled hill terrain. With the two-argument constructor it is the ground-floor terrain from the
 * first biome, used where a column has too little height.
 */
public final class BackupTerrain extends TerrainFeature {
    private final float scale, amplitude, secondaryAmplitude, secondaryScale, baseOffset;

    public BackupTerrain(Biome2 biome, BiomeContext context) {
        // Amplitude 0 makes the valley term 0, so hillyScale is 0.5 and mountains use cell noise
        // times 5; with lake depth 0, the height is 10 + (weirdo + 0.5 × hill noise + 5 × cell) ×
        // boost.
        this(biome, context, 10.0F, 0.0F, 0.0F, 260.0F, 10.0F);
    }

    // Secondary amplitude (lake depth) and base offset come from the biome settings.
    public BackupTerrain(Biome2 biome, BiomeContext context, float scale, float amplitude) {
        // The amplitude is scaled by the biome's Y noise modifier, and the lake noise scale is
        // fixed at 260.
        this(biome, context, scale, (float) (amplitude * biome.getBiomeSettings().getYNoiseModifier()), biome.getBiomeSettings().getLakeDepth(), 260.0F, biome.getBiomeSettings().getBaseHeight());
    }

    public BackupTerrain(Biome2 biome, BiomeContext context, float scale, float amplitude, float secondaryAmplitude, float secondaryScale, float baseOffset) {
        super(biome, context);
        this.scale = scale;
        this.amplitude = amplitude;
        this.secondaryAmplitude = secondaryAmplitude;
        this.secondaryScale = secondaryScale;
        this.baseOffset = baseOffset;
    }

    @Override
    public float computeHeight(int x, int z, float detail, float normalized, float boost, GenerationContext2 cell, PerlinNoise noise, NativeChunk chunk) {
        float weirdo = 2.0F * noise.noise(x / 20.0F, z / 20.0F) + 0.8F * noise.noise(x / 7.0F, z / 7.0F);
        float valleyNoise = amplitude * noise.noise(x / scale, z / scale) * boost;
        // Squaring keeps rang at 0 or above; for example, valley noise 70 gives 140, which the
        // next line softens to 70 + 70 / 2.5 = 98.
        float rang = valleyNoise * (valleyNoise / 35.0F);
        rang = rang < 70.0F ? rang : 70.0F + (rang - 70.0F) / 2.5F;
        // Reuses valleyNoise as a capped term: rang 10 gives 7, and rang 98 hits the cap of 20.
        valleyNoise = Math.min(20.0F, rang * 0.7F);
        float mountainHeight = cell.cellValue(x / 30.0F, z / 30.0F, 1.0D) * (5.0F + valleyNoise);
        float hillyWeight = noise.noise(x / 30.0F, z / 30.0F) * 8.0F + noise.noise(x / 8.0F, z / 8.0F);
        // hillyScale runs from 0.5 at rang 0 up to 2.5 once rang reaches 40.
        float hillyScale = Math.min(2.5F, (rang + 10.0F) / 20.0F);
        hillyWeight = rang + hillyWeight * hillyScale + mountainHeight;
        float valleyModifier = secondaryAmplitude * noise.noise(x / secondaryScale, z / secondaryScale);
        // The lake term is the square of the scaled lake noise divided by 25; for example, 10
        // becomes 4, which is subtracted from the height.
        valleyModifier = Math.max(-8.0F, valleyModifier * (valleyModifier / 25.0F));
        // boost scales both the valley noise input and this final sum.
        return baseOffset + (weirdo + hillyWeight - valleyModifier) * boost;
    }
}
