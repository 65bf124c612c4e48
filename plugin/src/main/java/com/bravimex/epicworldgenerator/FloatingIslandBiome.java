package com.bravimex.epicworldgenerator;

/**
 * Base of floating-island biomes, which Biome2.isSpecialBiome treats apart. Subclasses take
 * these default settings and terrain and change the category.
 */
public abstract class FloatingIslandBiome extends Biome2 {
    public FloatingIslandBiome(EpicWorld world) {
        super(world);
    }

    @Override
    public BiomeConfig createSettings() {
        // A plain BiomeConfig with no overrides.
        return new BiomeConfig();
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
        // settings is not read. The terrain gets a new BiomeContext.
        return new NoisyTerrainShaper(this, new BiomeContext(this));
    }
}
