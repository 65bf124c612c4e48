/*
 * Defines an ocean biome variant: its settings profile is a custom-preset aquatic biome with a
 * forest surface and a single lukewarm-ocean layer, and its terrain comes from a water terrain
 * generator. createSettings returns an anonymous profile whose configure step sets the rarity and
 * chooses which structures and overlays are enabled.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class AquaticBiomeProvider extends Biome2 {

    public AquaticBiomeProvider(EpicWorld terraWorld) {
        super(terraWorld);
    }

    @Override
    public String getSettingsName() {
        return FileStrings.decode("");
    }

    @Override
    public BiomeConfig createSettings() {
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
                // The only layer, weighted 1.0.
                return Arrays.asList(new BiomeFeature(Biome.LUKEWARM_OCEAN, 1.0));
            }


            @Override
            public List<String> getColors() {
                return Arrays.asList(LabelCodec.decode(""));
            }

            @Override
            public void configure() {
                // Rarity 0.3; monuments and native decorations are on, while rivers, fossils and
                // villages are off.
                this.setRarity(0.3);

                setUseMonuments(true);

                setUseNativeDecorations(true);
                setUseRivers(false);

                setUseFossils(false);
                setUseVillages(false);

                overlaySettings.setSpawnLilyPads(false);

                // Tall grass is added as a surface block with chance 0.001953125, which is 1/512.
                this.overlaySettings.getSurfaceBlocks().addChance(new BlockChoice(Material.TALL_GRASS), 0.001953125D);
            }

        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig chunkGeneratorSettings) {
        // Each call builds a new BiomeContext for the generator.
        return new WaterTerrainGenerator(this, new BiomeContext(this));
    }
}
