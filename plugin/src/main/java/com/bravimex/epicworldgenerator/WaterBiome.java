package com.bravimex.epicworldgenerator;

/**
 * Base of the aquatic biomes, with sea-floor terrain; the chunk provider keeps rivers and beaches
 * out of them.
 */
public abstract class WaterBiome extends Biome2 {
    /**
     * Each call builds a fresh WaterTerrainGenerator and BiomeContext, and the settings argument
     * does not affect the result.
     */
    public WaterBiome(EpicWorld world) {
        super(world);
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
        return new WaterTerrainGenerator(this, new BiomeContext(this));
    }
}
