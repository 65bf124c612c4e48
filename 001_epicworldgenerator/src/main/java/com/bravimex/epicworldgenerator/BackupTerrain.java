package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

/**
 * Ground-floor terrain from the first biome, used where a column has too little height.
 */
public final class BackupTerrain extends TerrainFeature {
    private final float scale = 10.0F, amplitude = 0.0F, secondaryAmplitude = 0.0F, secondaryScale = 260.0F, baseOffset = 10.0F;

    public BackupTerrain(Biome2 biome, BiomeContext context) {
        super(biome, context);
    }

    @Override
    public float computeHeight(int x, int z, float detail, float normalized, float boost, GenerationContext2 cell, PerlinNoise noise, NativeChunk chunk) {
        float weirdo = 2.0F * noise.noise(x / 20.0F, z / 20.0F) + 0.8F * noise.noise(x / 7.0F, z / 7.0F);
        float valleyNoise = amplitude * noise.noise(x / scale, z / scale) * boost;
        float rang = valleyNoise * (valleyNoise / 35.0F);
        rang = rang < 70.0F ? rang : 70.0F + (rang - 70.0F) / 2.5F;
        valleyNoise = Math.min(20.0F, rang * 0.7F);
        float mountainHeight = cell.cellValue(x / 30.0F, z / 30.0F, 1.0D) * (5.0F + valleyNoise);
        float hillyWeight = noise.noise(x / 30.0F, z / 30.0F) * 8.0F + noise.noise(x / 8.0F, z / 8.0F);
        float hillyScale = Math.min(2.5F, (rang + 10.0F) / 20.0F);
        hillyWeight = rang + hillyWeight * hillyScale + mountainHeight;
        float valleyModifier = secondaryAmplitude * noise.noise(x / secondaryScale, z / secondaryScale);
        valleyModifier = Math.max(-8.0F, valleyModifier * (valleyModifier / 25.0F));
        return baseOffset + (weirdo + hillyWeight - valleyModifier) * boost;
    }
}
