package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/**
 * One terrain entry of a biome: which generator (by provider and name) adds height, and how its
 * coordinates and result are scaled.
 */
public class BiomeContext implements Serializable {
    public enum TerrainProviderType {
        EWG, CUSTOM_EWG, MINECRAFT
    }

    public String name;
    /**
     * A new entry uses the EWG provider with all scales at 1 and no offset. The no-argument
     * constructor leaves name null.
     */
    public TerrainProviderType provider = TerrainProviderType.EWG;
    public float xModifier = 1.0F;
    public float zModifer = 1.0F;
    public float yModifer = 1.0F;
    public float yOffset = 0.0F;

    public BiomeContext() {
    }

    /**
     * Only the name comes from the biome's settings; the provider and scales keep their defaults.
     */
    public BiomeContext(Biome2 biome) {
        this.name = biome.getSettingsName();
    }

    public BiomeContext(String name, TerrainProviderType provider) {
        this.name = name;
        this.provider = provider;
    }
}
