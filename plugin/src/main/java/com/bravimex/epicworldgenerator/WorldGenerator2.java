/*
 * Declares the world type that supplies default world settings and a fixed list of twelve biome
 * classes to its EpicWorld base, which receives the Bukkit world.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.List;

import org.bukkit.World;

/**
 * The world type the plug-in registers for normal worlds: default world settings and every
 * built-in biome.
 */
public class WorldGenerator2 extends EpicWorld {
    /**
     * A lookup that builds worlds through a World-taking constructor, as WorldContextRegistry.get
     * does by reflection, needs exactly this signature.
     */
    public WorldGenerator2(World world) {
        super(world);
    }

    @Override
    public WorldSettings createDefaultConfig() {
        return new WorldSettings();
    }

    @Override
    public List<Class<? extends Biome2>> getBiomeClasses() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove biome classes
        // from it.
        return Arrays.asList(DesertBiome.class, DeepOceanBiome.class, SnowyPineBiome.class, SwampEdgeBiome.class,
                WarmBeachBiome.class, JungleEdgeBiome.class, SavannaPlateauBiome.class, AquaticBiomeProvider.class, BambooJungleBiome.class,
                JungleSavannaBiome.class, CustomWorldGenerator.class, HillsWorldType.class);
    }
}
