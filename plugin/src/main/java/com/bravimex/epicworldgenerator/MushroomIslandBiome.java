/*
 * Mushroom island biome built on FloatingIslandBiome: it takes the parent's settings unchanged
 * except for setting the biome type to ISLANDS, and uses its own settings name.
 */
package com.bravimex.epicworldgenerator;

/**
 * Represents mushroom island biome
 */
public final class MushroomIslandBiome extends FloatingIslandBiome {
    public MushroomIslandBiome(final EpicWorld w) {
        super(w);
    }

    @Override
    public String getSettingsName() {
        return "Mushroom Island";
    }

    @Override
    public BiomeConfig createSettings() {
        BiomeConfig settings = super.createSettings();
        settings.setBiomeType(BiomeCategory.ISLANDS);
        return settings;
    }
}
