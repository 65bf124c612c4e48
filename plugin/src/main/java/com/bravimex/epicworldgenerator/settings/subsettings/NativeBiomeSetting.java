package com.bravimex.epicworldgenerator.settings.subsettings;

import java.io.Serializable;

import org.bukkit.block.Biome;

/**
 * Pairs a biome with a chance; neither value is checked.
 */
public class NativeBiomeSetting implements Serializable {

    public Biome biome;
    public double chance;

    public NativeBiomeSetting(Biome biome, double chance) {
        this.biome = biome;
        this.chance = chance;
    }
}
