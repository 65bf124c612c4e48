package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class JungleSavannaBiome extends Biome2 {
    public JungleSavannaBiome(final CustomWorld d) {
        super(d);
    }

    @Override
    public String getName() {
        return BiomeEntryBase.decode("");
    }

    @Override
    public BiomeConfig createConfig() {
        return new BiomeConfig() {
            @Override
            public TerrainType getTerrainType() {
                return TerrainType.CUSTOM;
            }

            @Override
            public BiomeType getBiomeType() {
                return BiomeType.GRASSLAND;
            }

            @Override
            public BiomeCategory getCategory() {
                return BiomeCategory.FOREST;
            }

            @Override
            public List<BiomeFeature> getNativeBiomes() {
                return Arrays.asList(new BiomeFeature(org.bukkit.block.Biome.JUNGLE, 0.8), new BiomeFeature(org.bukkit.block.Biome.SAVANNA, 0.2));
            }

            @Override
            public List<String> getBiomeColors() {
                return Collections.singletonList(FileStrings.decode(""));
            }

            @Override
            public void setDefaults() {
                this.setMaxEWGObjectsPerChunk(1);
                this.setUseWoodlandMansion(false);
                this.setUseRivers(false);
                this.setUseVillages(false);
                overlaySettings.getGroundBlocks().add(new BlockPlacement(Material.STONE, 1, 2.2, 99.0), 0.5);
                overlaySettings.getPlants().add(new BlockPlacement(Material.POPPY, 0), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.BLUE_ORCHID), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.ALLIUM), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.AZURE_BLUET), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.RED_TULIP), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.ORANGE_TULIP), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.WHITE_TULIP), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.PINK_TULIP), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.OXEYE_DAISY), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.FERN), 0.001953125);
                overlaySettings.getPlants().add(new BlockPlacement(Material.GRASS), 0.001953125);
            }
        };
    }

    @Override
    public BiomeDecorator createTerrainGenerator(final WorldGenSettings config) {
        return new TerrainDecorator(this, new RegionInfo(this));
    }

    @Override
    public BiomeSource createBiomeSource() {
        return new BiomeSource(this.getWorld(), this.getHeightConfig(), this) {
            @Override
            public HashMap<String, Double> getBiomeWeights() {
                return new HashMap<String, Double>() {
                    {
                        this.put(BlockLists.decode(""), 0.02);
                    }
                };
            }
        };
    }

    @Override
    public FeatureGenerator2 createFeatureGenerator() {
        return new FeatureGenerator2(this.getWorld(), this.getHeightConfig()) {
            @Override
            public List<com.bravimex.epicworldgenerator.structures.StructureConfig> createStructures() {
                final List<com.bravimex.epicworldgenerator.structures.StructureConfig> configs = com.bravimex.epicworldgenerator.structures.StructureConfig.loadConfigs(StructureIdCodec.decode(""), 0.007142857142857143, JungleSavannaBiome.this.getHeightConfig().getSurfaceHeight(), JungleSavannaBiome.this.getHeightConfig().getSurfaceHeight() + 40);
                return configs;
            }
        };
    }
}
