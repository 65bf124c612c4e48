/*
 * Builds one terrain feature for each entry in the biome's terrain settings. Heights are summed
 * across the features, and block generation runs through each feature in the order the settings
 * list them.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sum of all terrain generators listed in a biome's terrain settings.
 */
public final class CompositeTerrainProvider {
    private final List<TerrainFeature> terrains = new ArrayList<>();

    public CompositeTerrainProvider(Biome2 biome) {
        for (BiomeContext context : biome.getBiomeSettings().getTerrainSettings().getTerrainTypes()) {
            // MINECRAFT entries get a BiomeTerrainGenerator built for this biome. Every other
            // provider kind is looked up through TerrainFeature.get by world, provider and name.
            TerrainFeature terrain = context.provider == BiomeContext.TerrainProviderType.MINECRAFT
                    ? new BiomeTerrainGenerator(biome, context) : TerrainFeature.get(biome.getWorld(), context.provider, context.name);
            // A null lookup builds a CrashReporter marked USER_MISTAKE. The entry is then skipped,
            // so the remaining terrains still load.
            if (terrain == null) {
                new CrashReporter("Unknown terrain generator: " + context.name, new Exception(context.name), ReportType.USER_MISTAKE);
                continue;
            }
            terrains.add(terrain);
        }
    }

    /**
     * Each feature sees the same inputs, and their results add. With no features loaded the height
     * is 0.
     */
    public float getHeight(int x, int z, float base, float weight, float river, GenerationContext2 cell, PerlinNoise perlin, NativeChunk chunk) {
        float total = 0.0F;
        for (TerrainFeature terrain : terrains) {
            total += terrain.getHeight(x, z, base, weight, river, cell, perlin, chunk);
        }
        return total;
    }

    /**
     * Every feature writes into the same chunk column in list order, so later features act on what
     * earlier ones placed.
     */
    public void populate(NativeChunk chunk, int blockX, int blockZ, int x, int z, int height, GenerationContext2 cell, PerlinNoise perlin, float weight) {
        for (TerrainFeature terrain : terrains) {
            terrain.generateTerrain(chunk, blockX, blockZ, x, z, height, cell, perlin, weight);
        }
    }
}
