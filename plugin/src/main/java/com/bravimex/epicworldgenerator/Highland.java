/*
 * Defines a grassland biome. Its settings set the GRASSLAND type and the STONE overlay style, list
 * the vanilla TAIGA_MOUNTAINS biome with the value 1.0 as its native biome, and give a base height
 * of 72. Terrain comes from MountainTerrainGenerator, a different class from the MountainTerrain
 * used by ForgottenForest, fed with base terrain settings built from this biome.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.MountainTerrainGenerator;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;

import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Biome;

public class Highland extends EpicBiome {

    public Highland(EpicWorld ewgWorld) {
        super(ewgWorld);
    }

    /**
     * Display name; the settings' getBiomeName below returns a separate string.
     */
    @Override
    public String getName() {
        return "Highland";
    }

    /**
     * Builds a new anonymous BiomeSettings on each call; only the members overridden below change
     * what BiomeSettings provides.
     */
    @Override
    public EpicBiomeSettings createSettings() {
        return new BiomeSettings() {
            @Override
            public String getBiomeName() {
                return "#7C8C6C";
            }

            @Override
            public EpicBiomes.EpicBiomeType getBiomeType() {
                return EpicBiomes.EpicBiomeType.GRASSLAND;
            }

            @Override
            public BiomeOverlay.EpicOverlayStyle getOverlayStyle() {
                return BiomeOverlay.EpicOverlayStyle.STONE;
            }

            @Override
            public List<NativeBiomeSetting> getNativeBiomes() {
                // Arrays.asList returns a fixed-size list, so entries can't be added or removed by
                // callers.
                return Arrays.asList(new NativeBiomeSetting(Biome.TAIGA_MOUNTAINS, 1.0D));
            }

            // Sets the inherited baseHeight field; this is 72 here against 70 in ForgottenForest.
            @Override
            protected void initialize() {
                baseHeight = 72;
            }
        };
    }

    /**
     * The biomeSettings argument is not used; the terrain settings are built from the biome
     * itself.
     */
    @Override
    public TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings) {
        return new MountainTerrainGenerator(this, new EpicBaseTerrainSettings(this));
    }
}
