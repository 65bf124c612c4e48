/*
 * Builds plateau height from an inverted wide Voronoi distance that is clamped at zero and then
 * grown quadratically. A finer Voronoi ridge layer is added only where the height exceeds 10,
 * followed by small noise ripples. The total is scaled by normalized and placed on a floor of at
 * least 18.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class PlateauTerrainGenerator2 extends TerrainGenerator {
    public PlateauTerrainGenerator2(EpicBiome epicBiome, EpicBaseTerrainSettings epicBaseTerrainSettings) {
        super(epicBiome, epicBaseTerrainSettings);
    }

    @Override
    public float computeHeight(int x, int z, float weight, float normalized, float heightScale, VoronoiNoise voronoi, PerlinNoise noise, EpicChunkSnapshot snapshot) {

        // A small Voronoi distance gives a high value, so land rises near the sampled feature
        // points.
        float height = 15f - (voronoi.getNearestDistance(x / 500d, z / 500d, 1d) * 42f + noise.noise(x / 30f, z / 30f) * 2f);
        height = height < 0f ? 0f : height;
        height = height < 0f ? 0f : height;
        // This adds 0.32·h², so h=5 becomes 5 + 8 = 13.
        height += height * 0.4f * (2 * (height * 0.4f));

        if(height > 10f)
            height += voronoi.getNearestDistance(x / 25d, z / 25d, 1d) * ((height > 10f ? (height - 10f)/1.5f > 30 ? 30f : (height - 10f)/1.5f : 0f));

        height = height + noise.noise(x / 18f, z / 18f) * 3f + noise.noise(x / 8f, z / 8f) * 2f;

        return Math.max(biomeSettings.baseHeight-50, 18) + height * normalized;
    }
}
