package com.bravimex.epicworldgenerator;

/**
 * Surface preset that BiomeOverlay.applyPreset turns into block palettes.
 */
public enum BiomeSurface {
    DESERT, FOREST, HUMID, SNOW, NETHER, STONE
}
