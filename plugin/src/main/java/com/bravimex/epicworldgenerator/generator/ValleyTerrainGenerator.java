/*
 * Computes valley heights from a boosted noise depth, halved when below 0.2, and a noise offset
 * forced non-positive. These two are averaged into a midpoint whose quadratic term is added to the
 * depth and three small noise layers. The sum is scaled by yNoiseModifier and then by 0.4 above
 * the biome base height.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class ValleyTerrainGenerator extends TerrainGenerator {
    public ValleyTerrainGenerator(EpicBiome epicBiome, EpicBaseTerrainSettings epicBaseTerrainSettings) {
        super(epicBiome, epicBaseTerrainSettings);
    }

    @Override
    public float computeHeight(int x, int z, float detail, float normalized, float boost, VoronoiNoise voronoi, PerlinNoise noise, EpicChunkSnapshot snapshot) {
        float depth = (0.38f + noise.noise(x / 80f, z / 80f)) * 25f * boost;
        // Halving flattens low and negative depths, so -2 becomes -1 while 0.3 stays.
        depth = depth < 0.2f ? 0.5f*depth : depth;
        float offset = noise.noise(x/60f, z/60f)*depth*2f;
        offset = offset > 0 ? -offset : offset;
        float mid = (float)((offset + depth)*0.5);
        float height = (float)(((mid*(mid / 50))+depth+2f*noise.noise(x/18f, z/18f)+2f*noise.noise(x/24f, z/24f)+2*noise.noise(x/30f, z/18f))*biomeSettings.yNoiseModifier);

        return biomeSettings.baseHeight+height*0.4f;
    }
}
