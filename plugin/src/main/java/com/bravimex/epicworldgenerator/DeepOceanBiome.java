/*
 * Defines the deep ocean biome. Its settings profile uses a custom terrain preset, the aquatic
 * category, a forest surface, a single DEEP_OCEAN layer and one map colour. It also supplies a
 * water terrain generator and a tree provider whose only entry is Willow.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public class DeepOceanBiome extends Biome2 {
    public DeepOceanBiome(EpicWorld world) {
        super(world);
    }

    @Override
    public String getSettingsName() {
        return "Deep Ocean";
    }

    @Override
    public BiomeProfile createSettings() {
        return new BiomeProfile() {
            @Override
            public TerrainPreset getSourceType() {
                return TerrainPreset.CUSTOM;
            }

            @Override
            public BiomeCategory getCategory() {
                return BiomeCategory.AQUATIC;
            }

            @Override
            public BiomeSurface getSurface() {
                return BiomeSurface.FOREST;
            }

            @Override
            public List<BiomeFeature> getLayers() {
                // A single layer at chance 1.0 gives pickBiome one bound of 1.0, so with no
                // nativeBiome set every draw returns DEEP_OCEAN.
                return Collections.singletonList(new BiomeFeature(Biome.DEEP_OCEAN, 1.0));
            }

            @Override
            public List<String> getColors() {
                return Arrays.asList("#04042f");
            }

            @Override
            public void configure() {
                setUseVillages(false);
                // Turns on monuments and native decorations, both off by default in BiomeConfig,
                // and turns off rivers, which are on by default.
                setUseMonuments(true);
                setUseNativeDecorations(true);
                setUseRivers(false);
                setUseFossils(false);
                setUseVillages(false);
                overlaySettings.setSpawnLilyPads(false);
                // 0.5 / 256D evaluates to 0.001953125.
                overlaySettings.getSurfaceBlocks().addChance(new BlockChoice(Material.TALL_GRASS), 0.5 / 256D);
            }
        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
        return new WaterTerrainGenerator(this, new BiomeContext(this));
    }

    @Override
    public PlantFeature getTreeProvider() {
        return new PlantFeature(getWorld(), getBiomeSettings(), this)
        {

            @Override
            public HashMap<String, Double> getTreeChances() {
                return new HashMap<String, Double>()
                {
                    {
                        // 0.5 / 4000 is 0.000125, computed in double because 0.5 is a double
                        // literal.
                        put("Willow", 0.5 / 4000);
                    }
                };
            }
        };
    }
}
