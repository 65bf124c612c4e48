/*
 * Produces mountain height from layered Perlin noise and a Voronoi distance field, scaled by the
 * boost argument. A large-scale valley noise is squared, softened above 70 and clamped. The result
 * then drives both the amplitude of the Voronoi peaks and the scale of the hill noise. Fine detail
 * noise, a constant 5 and the biome's lake depth are added at the end.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class MountainTerrainGenerator2 extends TerrainGenerator{

    public MountainTerrainGenerator2(EpicBiome epicBiome, EpicBaseTerrainSettings epicBaseTerrainSettings) {
        super(epicBiome, epicBaseTerrainSettings);
    }

    @Override
    public float computeHeight(int x, int z, float detail, float normalized, float boost, VoronoiNoise voronoi, PerlinNoise noise, EpicChunkSnapshot snapshot) {
        float detailNoise = 2f * noise.noise(x / 20f, z / 20f);
        detailNoise += 0.8f * noise.noise(x / 7f, z / 7f);

        float valleyNoise = noise.noise(x / 230f, z / 230f) * 120f * boost;
        // Squaring over 35 makes rang non-negative; beyond 70, only 1/2.5 of the excess counts, so
        // 140 becomes 70 + 70/2.5 = 98.
        float rang = valleyNoise * (valleyNoise / 35f);
        rang = rang < 70f ? rang : 70 + (rang - 70) / 2.5f;
        valleyNoise = rang * 0.7f;
        // Peak amplitude is therefore 5 plus at most 20.
        valleyNoise = valleyNoise > 20f ? 20f : valleyNoise;

        float mountainHeight = voronoi.getNearestDistance(x / 30f, z / 30f, 1d) * (5 + valleyNoise);

        float hillyWeight = noise.noise(x / 30f, z / 30f)*8f + noise.noise(x / 8f, z / 8f);
        // hillyScale is 0.5 when rang is 0 and reaches its 2.5 cap once rang is 40 or more.
        float hillyScale = (rang + 10)/20f > 2.5f ? 2.5f : (rang + 10)/20f;
        hillyWeight = rang + hillyWeight*hillyScale + mountainHeight;

        float valleyModifier = noise.noise(x / 260f, z / 260f) * 0f;
        valleyModifier = valleyModifier * (valleyModifier / 25f);
        valleyModifier = valleyModifier < -8f ? -8f : valleyModifier;

        return biomeSettings.lakeDepth + 5f + detailNoise + hillyWeight - valleyModifier;
    }

}
