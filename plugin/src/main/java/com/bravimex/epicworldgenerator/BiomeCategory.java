package com.bravimex.epicworldgenerator;

/**
 * Kind of a biome; the world settings give each kind a share of the map.
 */
public enum BiomeCategory {
    /**
     * Declaration order fixes ordinal(), so moving a constant changes it.
     */
    AQUATIC, DESERT, FOREST, GRASSLAND, ISLANDS, RIVER, TUNDRA
}
