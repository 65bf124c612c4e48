/*
 * Base for height generators inside a biome. Each instance registers itself in a static per-world
 * registry keyed by provider type and name, so a biome's terrain list can look a generator up by
 * name. getHeight scales the x and z coordinates by the terrain type's modifiers before calling
 * the subclass's computeHeight, then scales and offsets the result. Subclasses supply
 * computeHeight and may override generateTerrain, which does nothing by default.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

import java.util.HashMap;

/**
 * Height generator of a biome. Each instance registers itself per world under its provider type
 * and name, so a biome's terrain list can refer to generators by name.
 */
public abstract class TerrainFeature {
    /**
     * A three-level map from world to provider type to name to generator; static, so it is shared
     * by every biome and every world.
     */
    private static final HashMap<EpicWorld, HashMap<BiomeContext.TerrainProviderType, HashMap<String, TerrainFeature>>> generators = new HashMap<>();

    private final Biome2 biome;
    private final BiomeContext terrainType;
    /**
     * Set through setPriority; no shown method reads it.
     */
    private int priority;

    public TerrainFeature(Biome2 biome, BiomeContext terrainType) {
        this.biome = biome;
        this.terrainType = terrainType;
        // The registry is a plain HashMap, so construction and lookup both synchronize on it to
        // avoid corrupting it when biomes are built on several threads.
        synchronized (generators) {
            // Missing levels are created on demand. A second generator with the same world,
            // provider and name replaces the first, and later lookups return the newer one.
            generators.computeIfAbsent(biome.getWorld(), w -> new HashMap<>())
                    .computeIfAbsent(terrainType.provider, p -> new HashMap<>()).put(terrainType.name, this);
        }
    }

    /**
     * Looks up a generator registered under this world, provider and name.
     */
    public static TerrainFeature get(EpicWorld world, BiomeContext.TerrainProviderType provider, String name) {
        synchronized (generators) {
            HashMap<BiomeContext.TerrainProviderType, HashMap<String, TerrainFeature>> byType = generators.get(world);
            // Returns null when the world, the provider or the name has no entry, so callers must
            // check for null.
            return byType == null || byType.get(provider) == null ? null : byType.get(provider).get(name);
        }
    }

    /**
     * Coordinates are scaled and then truncated toward zero by the int cast. For example, with
     * xModifier 0.5, x = 10 becomes 5 and x = -3 becomes -1. The result is yOffset plus
     * computeHeight times yModifer, so yOffset 2, yModifer 1.5 and a computed 40 give 2 + 60 = 62.
     */
    public float getHeight(int x, int z, float base, float weight, float river, GenerationContext2 cell, PerlinNoise perlin, NativeChunk chunk) {
        return terrainType.yOffset + computeHeight((int) (x * terrainType.xModifier), (int) (z * terrainType.zModifer), base, weight, river, cell, perlin, chunk) * terrainType.yModifer;
    }

    /**
     * Receives the already scaled coordinates and returns an unscaled height; getHeight applies
     * the vertical offset and scale afterwards.
     */
    public abstract float computeHeight(int x, int z, float base, float weight, float river, GenerationContext2 cell, PerlinNoise perlin, NativeChunk chunk);

    /**
     * Default is a no-op; subclasses override it to place blocks in the chunk after heights are
     * known.
     */
    public void generateTerrain(NativeChunk chunk, int blockX, int blockZ, int x, int z, int height, GenerationContext2 cell, PerlinNoise perlin, float weight) {
    }

    /**
     * Reads the settings through the owning biome on each call, so it reflects whatever settings
     * that biome currently holds.
     */
    public BiomeConfig getSettings() {
        return biome.getBiomeSettings();
    }

    public EpicWorld getEwgWorld() {
        return biome.getWorld();
    }

    public BiomeContext getTerrainType() {
        return terrainType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
