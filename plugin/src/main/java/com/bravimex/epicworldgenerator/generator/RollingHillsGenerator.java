/*
 * Computes rolling hill height from one broad Perlin layer, compresses its negative part, and adds
 * finer octaves on top of a fixed offset.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class RollingHillsGenerator extends TerrainGenerator {
    /**
     * The tuning constants are instance fields that `computeHeight` reads on each call.
     */
    private float MIN_OFFSET = 0;
    private float AMPLITUDE = 70f;
    private float BASE_OFFSET = 78;
    private float SCALING = 300;
    
    public RollingHillsGenerator(final EpicBiome biome, final EpicBaseTerrainSettings terrainSettings) {
        super(biome, terrainSettings);
    }
    
    @Override
    public float computeHeight(int x, int z, float originalRiver, float riverVal, float calculatedBase, VoronoiNoise voronoiNoise, PerlinNoise noiseGen, EpicChunkSnapshot snapshot) {
        float base = noiseGen.noise(x/SCALING, z/SCALING) * AMPLITUDE *calculatedBase;
        if (base < MIN_OFFSET) {
            // Values below the minimum shrink by a factor of 4.5 toward it, so -9 becomes -2 and
            // valleys stay shallower than hills.
            base = MIN_OFFSET + (base - MIN_OFFSET)/4.5f;
        }
        // This octave's weight is `|min(1, base/35)|`, which reaches 1 at a height of 35. A
        // negative base still gets a small positive weight, for example 2/35 at -2.
        base = base+(noiseGen.noise(x/20f,z/20f)*5f)*Math.abs(Math.min(1, base/35f));
        base = base+noiseGen.noise(x/12f,z/12f)*3;
        base = base+noiseGen.noise(x/5f,z/5f)*1.5f;
        base = base + BASE_OFFSET;

        return base;
    }
}
