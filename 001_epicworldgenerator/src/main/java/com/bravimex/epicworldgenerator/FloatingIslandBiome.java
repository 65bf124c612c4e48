package com.bravimex.epicworldgenerator;

/**
 * Base of floating-island biomes, which Biome2.isSpecialBiome treats apart.
 */
public abstract class FloatingIslandBiome extends Biome2 {
    public FloatingIslandBiome(EpicWorld world) {
        super(world);
    }
}
