/*
 * Defines the Desert biome. Its settings are an anonymous BiomeSettings subclass with desert type
 * and overlay, one vanilla biome, a base height of 66 and no rivers. Its terrain comes from a
 * RollingHillsGenerator, not the scaled generator.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.RollingHillsGenerator;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;

import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Biome;

public class Desert extends EpicBiome {

    public Desert(EpicWorld ewgWorld) {
        super(ewgWorld);
    }

    @Override
    public String getName() {
        return "Desert";
    }

    @Override
    public EpicBiomeSettings createSettings() {
        return new BiomeSettings() {
            @Override
            public String getBiomeName() {
                // Returns a hex colour string, not the display name; getName gives the readable
                // name.
                return "#F0D878";
            }

            @Override
            public EpicBiomes.EpicBiomeType getBiomeType() {
                // DESERT places this biome in the desert category for distribution.
                return EpicBiomes.EpicBiomeType.DESERT;
            }

            @Override
            public BiomeOverlay.EpicOverlayStyle getOverlayStyle() {
                // DESERT is the overlay style here, unlike the FOREST style used by the forest and
                // ocean biomes.
                return BiomeOverlay.EpicOverlayStyle.DESERT;
            }

            @Override
            public List<NativeBiomeSetting> getNativeBiomes() {
                // A single vanilla entry, DESERT, with value 1.0.
                return Arrays.asList(new NativeBiomeSetting(Biome.DESERT, 1.0D));
            }

            @Override
            protected void initialize() {
                // With useRivers false, blendHeight leaves desert heights unchanged even where the
                // river noise is negative.
                baseHeight = 66; useRivers = false;
            }
        };
    }

    @Override
    public TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings) {
        // Builds its own EpicBaseTerrainSettings from this biome rather than reading from the
        // biomeSettings argument.
        return new RollingHillsGenerator(this, new EpicBaseTerrainSettings(this));
    }
}
