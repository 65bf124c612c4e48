/*
 * Holds the biome type enum that biome settings refer to.
 */
package com.bravimex.epicworldgenerator.biome;

public final class EpicBiomes {

    public enum EpicBiomeType { AQUATIC, DESERT, FOREST, GRASSLAND, RIVER }
}
