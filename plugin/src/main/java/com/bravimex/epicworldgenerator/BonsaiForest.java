/*
 * Defines the Bonsai Forest biome. Its settings describe a forest-type biome with a forest overlay
 * style, the vanilla flower forest as its only native biome at weight 1.0, and a base height of
 * 68. Its terrain comes from an ErosionTerrainGenerator fed base terrain settings built from this
 * biome.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.ErosionTerrainGenerator;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;

import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Biome;

public class BonsaiForest extends EpicBiome {

    public BonsaiForest(EpicWorld ewgWorld) {
        super(ewgWorld);
    }

    @Override
    public String getName() {
        return "Bonsai Forest";
    }

    @Override
    public EpicBiomeSettings createSettings() {
        // The settings are an anonymous subclass created on each call, so each call yields a new
        // settings object.
        return new BiomeSettings() {
            @Override
            public String getBiomeName() {
                // Returns a fixed code starting with '#', not the "Bonsai Forest" text that
                // getName gives.
                return "#64A03C";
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
                return Arrays.asList(new NativeBiomeSetting(Biome.FLOWER_FOREST, 1.0D));
            }

            @Override
            protected void initialize() {
                // Sets the settings' baseHeight field directly, two above the birch forest's 66.
                baseHeight = 68;
            }
        };
    }

    @Override
    public TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings) {
        // Builds a new erosion generator and new base terrain settings on each call, both tied to
        // this biome.
        return new ErosionTerrainGenerator(this, new EpicBaseTerrainSettings(this));
    }
}
