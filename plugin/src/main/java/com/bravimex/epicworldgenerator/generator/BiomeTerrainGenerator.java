/*
 * Adapts a biome's BiomeGenerator to the TerrainGenerator contract, forwarding height and terrain
 * requests for one biome and one base-terrain setting to it. The superclass constructor registers
 * the instance before the delegate is chosen. Both overrides only pass their arguments on,
 * reordered so the noise sources come first.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class BiomeTerrainGenerator extends TerrainGenerator {

    private BiomeGenerator biomeTerrain;

    public BiomeTerrainGenerator(final EpicBiome epicBiome, final EpicBaseTerrainSettings epicBaseTerrainSettings) {
        super(epicBiome, epicBaseTerrainSettings);
        // Takes the generator from the native world API when the biome names a native biome other
        // than this terrain setting, compared case-insensitively; otherwise the biome supplies its
        // own generator for that terrain name.
        if (epicBiome.getSettings().nativeBiome != null && !epicBiome.getSettings().nativeBiome.equalsIgnoreCase(epicBaseTerrainSettings.name)) {
            this.biomeTerrain = EpicWorldGenerator.nativeWorldApi.getBiomeProperties(epicBiome, epicBaseTerrainSettings.name);
        } else {
            this.biomeTerrain = epicBiome.getGenerator(epicBaseTerrainSettings.name);
        }
    }

    @Override
    public float computeHeight(final int n, final int n2, final float n3, final float n4, final float n5, final VoronoiNoise voronoiNoise, final PerlinNoise perlinNoise, final EpicChunkSnapshot epicChunkSnapshot) {
        return this.biomeTerrain.computeHeight(perlinNoise, voronoiNoise, n, n2, n3, n4, n5);
    }

    @Override
    public void prepare(final EpicChunkSnapshot epicChunkSnapshot, final int n, final int n2, final int n3, final int n4, final int n5, final VoronoiNoise voronoiNoise, final PerlinNoise perlinNoise) {
        this.biomeTerrain.generateTerrain(epicChunkSnapshot, voronoiNoise, perlinNoise, n, n2, n3, n4, n5);
    }
}
