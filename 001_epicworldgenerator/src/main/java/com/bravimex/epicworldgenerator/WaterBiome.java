package com.bravimex.epicworldgenerator;

/**
 * Base of the aquatic biomes; the chunk provider keeps rivers and beaches out of them.
 */
public abstract class WaterBiome extends Biome2 {
    public WaterBiome(EpicWorld world) {
        super(world);
    }
}
