/*
 * Defines a mixed jungle and savanna biome whose heights come from this plugin's HillsDecorator
 * rather than native terrain. It lists vanilla JUNGLE with weight 0.8 and SAVANNA with weight 0.2.
 * Its settings cap objects per chunk at one and turn off woodland mansions, rivers and villages.
 * They also add stone to the ground blocks and eleven flowers and plants with equal small chances.
 * Trees come from one decoded tree entry at chance 0.02, and one structure group is placed between
 * the base height and 40 above it.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class JungleSavannaBiome extends Biome2 {
    public JungleSavannaBiome(final EpicWorld d) {
        super(d);
    }

    @Override
    public String getSettingsName() {
        return BiomeEntryBase.decode("");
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
                return BiomeCategory.GRASSLAND;
            }

            @Override
            public BiomeSurface getSurface() {
                return BiomeSurface.FOREST;
            }

            @Override
            public List<BiomeFeature> getLayers() {
                return Arrays.asList(new BiomeFeature(org.bukkit.block.Biome.JUNGLE, 0.8), new BiomeFeature(org.bukkit.block.Biome.SAVANNA, 0.2));
            }

            @Override
            public List<String> getColors() {
                return Collections.singletonList(FileStrings.decode(""));
            }

            @Override
            public void configure() {
                // Limits placed objects to one per chunk, so the tree and structure chances below
                // compete for that single slot.
                this.setMaxEWGObjectsPerChunk(1);
                this.setUseWoodlandMansion(false);
                this.setUseRivers(false);
                this.setUseVillages(false);
                // Stone joins the ground block choices with chance 0.5; the three numeric
                // constructor arguments pass through to BlockChoice as given.
                overlaySettings.getGroundBlocks().addChance(new BlockChoice(Material.STONE, 1, 2.2, 99.0), 0.5);
                // Each plant chance 0.001953125 is exactly 1/512, so the eleven entries together
                // total 11/512, about 0.0215.
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.POPPY, 0), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.BLUE_ORCHID), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.ALLIUM), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.AZURE_BLUET), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.RED_TULIP), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.ORANGE_TULIP), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.WHITE_TULIP), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.PINK_TULIP), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.OXEYE_DAISY), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.FERN), 0.001953125);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.GRASS), 0.001953125);
            }
        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(final BiomeConfig config) {
        // HillsDecorator gets this biome as its Biome2 and reads
        // getBiomeSettings().getBaseHeight() on every height call, so a change to the base height
        // shifts the whole surface.
        return new HillsDecorator(this, new BiomeContext(this));
    }

    @Override
    public PlantFeature getTreeProvider() {
        return new PlantFeature(this.getWorld(), this.getBiomeSettings(), this) {
            @Override
            public HashMap<String, Double> getTreeChances() {
                // Double-brace initialization yields an anonymous HashMap subclass with a single
                // tree entry at chance 0.02.
                return new HashMap<String, Double>() {
                    {
                        this.put(BlockLists.decode(""), 0.02);
                    }
                };
            }
        };
    }

    @Override
    public OverlayProvider getOverlayProvider() {
        return new OverlayProvider(this.getWorld(), this.getBiomeSettings()) {
            @Override
            public List<com.bravimex.epicworldgenerator.structures.StructureSettings2> getStructures() {
                // The second argument 0.007142857142857143 equals 1/140; the height window runs
                // from the base height to 40 blocks above it.
                final List<com.bravimex.epicworldgenerator.structures.StructureSettings2> configs = com.bravimex.epicworldgenerator.structures.StructureSettings2.findCopies(StructureIdCodec.decode(""), 0.007142857142857143, JungleSavannaBiome.this.getBiomeSettings().getBaseHeight(), JungleSavannaBiome.this.getBiomeSettings().getBaseHeight() + 40);
                return configs;
            }
        };
    }
}
