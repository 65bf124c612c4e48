/*
 * Serializable settings for one named terrain: a provider choice defaulting to EWG, axis scale
 * factors of 1 and a zero y offset.
 */
package com.bravimex.epicworldgenerator.settings.subsettings;

import com.bravimex.epicworldgenerator.biome.EpicBiome;

import java.io.Serializable;

public class EpicBaseTerrainSettings implements Serializable {

    public enum TerrainProviderType { EWG, CUSTOM_EWG, MINECRAFT }

    public String name;
    public TerrainProviderType provider = TerrainProviderType.EWG;
    public float xModifier = 1.0F, zModifer = 1.0F, yModifer = 1.0F, yOffset = 0.0F;

    public EpicBaseTerrainSettings() {
    }

    public EpicBaseTerrainSettings(EpicBiome biome) {
        // Copies only the biome's name; every other field keeps its default.
        this.name = biome.getName();
    }
}
