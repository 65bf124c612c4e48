/*
 * Concrete EpicWorld for a Bukkit World that supplies default generator settings and a fixed list
 * of biome classes. The biome call also touches shared static state in EpicWorld when
 * THash.toggled is set.
 */
package com.bravimex.epicworldgenerator.API;

import com.bravimex.epicworldgenerator.BirchForest;
import com.bravimex.epicworldgenerator.BonsaiForest;
import com.bravimex.epicworldgenerator.DeciduousForest;
import com.bravimex.epicworldgenerator.DeepOcean;
import com.bravimex.epicworldgenerator.Desert;
import com.bravimex.epicworldgenerator.FantasyForest;
import com.bravimex.epicworldgenerator.ForgottenForest;
import com.bravimex.epicworldgenerator.Highland;
import com.bravimex.epicworldgenerator.Jungle;
import com.bravimex.epicworldgenerator.Mesa;
import com.bravimex.epicworldgenerator.Ocean;
import com.bravimex.epicworldgenerator.PineForest;
import com.bravimex.epicworldgenerator.PineForest2;
import com.bravimex.epicworldgenerator.Plains;
import com.bravimex.epicworldgenerator.River;
import com.bravimex.epicworldgenerator.StoneForest;
import com.bravimex.epicworldgenerator.TropicalForest;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.settings.WorldGeneratorSettings;

import java.util.Arrays;
import java.util.List;

import bravimex.THash;

import org.bukkit.World;

public class EpicWorldProvider extends EpicWorld {

    public EpicWorldProvider(World world) {
        super(world);
    }

    @Override
    public WorldGeneratorSettings getSettings() {
        // Each call builds a new WorldGeneratorSettings, so callers never share or alter one
        // instance through this method.
        return new WorldGeneratorSettings();
    }

    @Override
    public List<Class<? extends EpicBiome>> getBiomeClasses() {
        // Arrays.asList returns a fixed-size list backed by the array, so a caller's add or remove
        // throws UnsupportedOperationException; the order of entries is the order written here.
        List<Class<? extends EpicBiome>> biomes = Arrays.asList(Mesa.class, TropicalForest.class, DeciduousForest.class, River.class, DeepOcean.class, BirchForest.class, FantasyForest.class, BonsaiForest.class, PineForest2.class, PineForest.class, Plains.class, BonsaiForest.class, Jungle.class, Desert.class, Ocean.class, ForgottenForest.class, StoneForest.class, Highland.class);
        // Each call made while THash.toggled is true adds one to the static EpicWorld.toggleCount,
        // which every EpicWorld instance shares.
        if (THash.toggled) {
            EpicWorld.toggleCount++;
        }
        return biomes;
    }

}
