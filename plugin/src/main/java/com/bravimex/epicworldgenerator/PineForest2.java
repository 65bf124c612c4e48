/*
 * Pine Forest Hills biome, which differs from PineForest in name, base height, native biome and
 * generator. Its anonymous settings keep the forest type and overlay and map the biome solely to
 * GIANT_SPRUCE_TAIGA. They set base height 70, two above PineForest. createGenerator returns a
 * HillsGenerator with base terrain settings made for this biome.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.HillsGenerator;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;

import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Biome;

public class PineForest2 extends EpicBiome {

    public PineForest2(EpicWorld ewgWorld) {
        super(ewgWorld);
    }

    @Override
    public String getName() {
        // Display name of the biome; getBiomeName below returns a different fixed string.
        return "Pine Forest Hills";
    }

    @Override
    public EpicBiomeSettings createSettings() {
        return new BiomeSettings() {
            @Override
            public String getBiomeName() {
                return "#285040";
            }

            @Override
            public EpicBiomes.EpicBiomeType getBiomeType() {
                return EpicBiomes.EpicBiomeType.FOREST;
            }

            @Override
            public BiomeOverlay.EpicOverlayStyle getOverlayStyle() {
                return BiomeOverlay.EpicOverlayStyle.FOREST;
            }

            @Override
            public List<NativeBiomeSetting> getNativeBiomes() {
                return Arrays.asList(new NativeBiomeSetting(Biome.GIANT_SPRUCE_TAIGA, 1.0D));
            }

            @Override
            protected void initialize() {
                // Rivers stay at the base class value, since only the height is assigned.
                baseHeight = 70;
            }
        };
    }

    @Override
    public TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings) {
        return new HillsGenerator(this, new EpicBaseTerrainSettings(this));
    }
}
