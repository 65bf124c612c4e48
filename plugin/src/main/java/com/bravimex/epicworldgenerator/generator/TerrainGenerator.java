/*
 * Base for per-biome terrain height providers, with a static registry that every instance joins on
 * construction, keyed by world, then provider type, then terrain name. getHeight wraps a
 * subclass's computeHeight with the settings' coordinate scaling and vertical offset, and prepare
 * is a hook that does nothing here. getGenerator reads instances back from the registry.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

import java.util.HashMap;

public abstract class TerrainGenerator {

    public static HashMap<EpicWorld, HashMap<EpicBaseTerrainSettings.TerrainProviderType, HashMap<String, TerrainGenerator>>> generators;

    static {
        TerrainGenerator.generators = new HashMap<EpicWorld, HashMap<EpicBaseTerrainSettings.TerrainProviderType, HashMap<String, TerrainGenerator>>>();
    }

    public EpicBiomeSettings biomeSettings;
    public EpicBaseTerrainSettings terrainSettings;
    public TerrainGenerator(final EpicBiome epicBiome, final EpicBaseTerrainSettings terrainSettings) {
        // The first generator for a world creates that world's map with an empty entry for every
        // provider type, so lookups by any provider type find a map.
        if (TerrainGenerator.generators.get(epicBiome.ewgWorld) == null) {
            TerrainGenerator.generators.put(epicBiome.ewgWorld, new HashMap<EpicBaseTerrainSettings.TerrainProviderType, HashMap<String, TerrainGenerator>>());
            for (final EpicBaseTerrainSettings.TerrainProviderType terrainProviderType : EpicBaseTerrainSettings.TerrainProviderType.values()) {
                TerrainGenerator.generators.get(epicBiome.ewgWorld).put(terrainProviderType, new HashMap<String, TerrainGenerator>());
            }
        }
        this.biomeSettings = epicBiome.getSettings();
        this.terrainSettings = terrainSettings;
        // A later generator with the same world, provider and name replaces the earlier one. This
        // runs before any subclass constructor body, so subclass fields are still unset when the
        // instance becomes reachable here.
        TerrainGenerator.generators.get(epicBiome.ewgWorld).get(terrainSettings.provider).put(terrainSettings.name, this);
    }

    public final float getHeight(final int n, final int n2, final float n3, final float n4, final float n5, final VoronoiNoise voronoiNoise, final PerlinNoise perlinNoise, final EpicChunkSnapshot epicChunkSnapshot) {
        // Coordinates are scaled and truncated toward zero; only the returned height is scaled and
        // offset. For example, x = 10 with xModifier 0.5 becomes 5, and a computed 20 with
        // yModifer 2 and yOffset 64 gives 104.
        return this.terrainSettings.yOffset + this.computeHeight((int)(n * this.terrainSettings.xModifier), (int)(n2 * this.terrainSettings.zModifer), n3, n4, n5, voronoiNoise, perlinNoise, epicChunkSnapshot) * this.terrainSettings.yModifer;
    }

    public void prepare(final EpicChunkSnapshot epicChunkSnapshot, final int n, final int n2, final int n3, final int n4, final int n5, final VoronoiNoise voronoiNoise, final PerlinNoise perlinNoise) {
    }

    public abstract float computeHeight(final int p0, final int p1, final float p2, final float p3, final float p4, final VoronoiNoise p5, final PerlinNoise p6, final EpicChunkSnapshot p7);

    public static TerrainGenerator getGenerator(final EpicWorld key, final EpicBaseTerrainSettings.TerrainProviderType key2, final String key3) {
        // An unknown name yields null, while a world with no registered generator makes the
        // chained get throw a NullPointerException.
        return TerrainGenerator.generators.get(key).get(key2).get(key3);
    }
}
