/*
 * Keeps the biome classes registered for a world, each class once and in registration order,
 * together with the biome instances added to it. The getters return the live lists, while
 * getBiomes(category) copies matching biomes into a new list.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The biome classes and biome instances of one world.
 */
public class BiomeManager implements Serializable {
    private final List<Class<? extends Biome2>> registeredClasses = new ArrayList<>();
    private final List<Biome2> biomes = new ArrayList<>();

    public BiomeManager(EpicWorld world) {
    }

    public void registerBiomeClass(Class<? extends Biome2> biomeClass) {
        // Registering a class that is already present does nothing.
        if (!registeredClasses.contains(biomeClass)) {
            registeredClasses.add(biomeClass);
        }
    }

    public List<Class<? extends Biome2>> getRegisteredClasses() {
        return registeredClasses;
    }

    public void addBiome(Biome2 biome) {
        biomes.add(biome);
    }

    public List<Biome2> getBiomes() {
        return biomes;
    }

    public List<Biome2> getBiomes(BiomeCategory category) {
        List<Biome2> result = new ArrayList<>();
        for (Biome2 biome : biomes) {
            // A biome whose settings are null is left out before its type is checked.
            if (biome.getBiomeSettings() != null && biome.getBiomeType() == category) {
                result.add(biome);
            }
        }
        return result;
    }
}
