/*
 * Computes a land column height from Perlin and Voronoi noise: hills scaled by the biome's Y noise
 * modifier and the ratio argument, plus small bumps, ridges and cell dents that are damped near
 * Voronoi borders. A slow valley term and a cliff drop at borders lower the result, which is then
 * added to the base height. With blending on, normalLand mixes this height with another
 * generator's.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class TerrainHeightGenerator extends TerrainGenerator {

    private final float scale;
    private final float heightScale;
    private final float amplitude;
    public boolean smoothed = true;
    public boolean enabled = true;
    public boolean blendEnabled;
    public TerrainGenerator blendSource;

    public TerrainHeightGenerator(EpicBiome biome, EpicBaseTerrainSettings terrainSettings, float scale, float height, float lakeDepth) {
        super(biome, terrainSettings);
        this.scale = scale;
        this.heightScale = (float) (height * biome.getSettings().yNoiseModifier);
        this.amplitude = lakeDepth;
    }

    @Override
    public float computeHeight(int x, int z, float steepness, float normalLand, float ratio, VoronoiNoise voronoi, PerlinNoise noise, EpicChunkSnapshot snapshot) {
        // computeBorder is negated and capped, so chasm is at most 12, and it is scaled down where
        // normalLand is below about 0.71; smoothed uses half the border width and half the
        // strength.
        float chasm = !enabled ? 0 : Math.min(12, -voronoi.computeBorder(x / 300.0, z / 300.0, (smoothed ? 2.0 : 4.0) / 130.0, 1.0F) * (smoothed ? 5 : 10)) * Math.min(1, normalLand * 1.4F);
        // cliff is capped at 4 and reaches full strength only where normalLand is 0.5 or more.
        float cliff = !enabled ? 0 : Math.min(4, -voronoi.computeBorder(x / 300.0, z / 300.0, 0.11538461538461539, 1.0F) * 15) * Math.min(1, normalLand * 2);
        // factor falls from 1 with no border effect to 0 once chasm or cliff exceeds 6; a maximum
        // of 3 gives 0.5. Since cliff stays at or below 4, only chasm can drive it to 0, and
        // disabling gives 1.
        float factor = !enabled ? 1 : Math.max(chasm, cliff) > 6 ? 0 : (6 - Math.max(chasm, cliff)) / 6;
        float y = noise.noise(x / 20.0F, z / 20.0F) * 2 + noise.noise(x / 7.0F, z / 7.0F) * 0.8F;
        float height = noise.noise(x / scale, z / scale) * heightScale * ratio;
        // Multiplying by height over 35 steepens tall hills, flattens low ones and makes the
        // result non-negative: 35 stays 35, 70 becomes 140, and -10 becomes about 2.9.
        height *= height / 35;
        if (height > 70) {
            // The excess above 70 is divided by 5.5, so 125 becomes 80.
            height = 70 + (height - 70) / 5.5F;
        }
        // Cell dents deepen with height, from 5 up to 25 times the distance value once height
        // reaches about 28.6.
        float cell = voronoi.getNearestDistance(x / 30.0, z / 30.0, 1.0) * (5 + Math.min(20, height * 0.7F));
        // Ridge strength scales with (height + 10) / 20, capped at 2.5 from height 40.
        float ridges = (noise.noise(x / 30.0F, z / 30.0F) * 8 + noise.noise(x / 8.0F, z / 8.0F)) * Math.min(2.5F, (height + 10) / 20);
        y += height + ridges * factor + cell * factor;
        float valley = noise.noise(x / 260.0F, z / 260.0F) * amplitude;
        // The squared valley term only lowers terrain; a valley value of 10 removes 4 blocks.
        y -= Math.max(-8, valley * valley / 25);
        // cliff is subtracted once more here, so borders drop by up to 4 blocks on top of the
        // damped ridges and cells.
        y = biomeSettings.baseHeight + y - cliff;
        if (blendEnabled && blendSource != null) {
            float weight = Math.min(1, Math.max(0, normalLand));
            // weight is normalLand clamped to 0..1: 1 keeps this height, 0 uses blendSource alone,
            // and 0.25 takes a quarter of this height and three quarters of the other.
            y = y * weight + blendSource.computeHeight(x, z, steepness, normalLand, ratio, voronoi, noise, snapshot) * (1 - weight);
        }
        return y;
    }
}
