package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class JungleEdgeBiome extends CustomBiomeEntry {
    public JungleEdgeBiome(final CustomWorld d) {
        super(d, BlockLists.decode(""));
    }

    @Override
    public String getName() {
        return BiomeNameCodec.decode("");
    }

    @Override
    public WorldGenSettings createConfig() {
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
                return Arrays.asList(new BiomeFeature(org.bukkit.block.Biome.JUNGLE_EDGE, 1.0));
            }

            @Override
            public List<String> getBiomeColors() {
                return Collections.singletonList(FolderStrings.decode(""));
            }

            @Override
            public void setDefaults() {
                this.setUseVillages(true);
                this.setNativeBiome(org.bukkit.block.Biome.JUNGLE_EDGE);
                this.setUseNativeDecorations(true);
                this.setUseNativeStructure(true);
                this.setUseRivers(false);
                this.setUseNativePainting(true);
                this.getTerrainSettings().setRegions(new ArrayList<RegionInfo>() {
                    {
                        this.add(new RegionInfo(getNativeBiome().toString(), RegionSource.MINECRAFT));
                    }
                });
            }
        };
    }

    @Override
    public FeatureGenerator2 createFeatureGenerator() {
        return new FeatureGenerator2(this.getWorld(), this.getHeightConfig()) {
            @Override
            public List<com.bravimex.epicworldgenerator.structures.StructureConfig> createStructures() {
                final List<com.bravimex.epicworldgenerator.structures.StructureConfig> configs = com.bravimex.epicworldgenerator.structures.StructureConfig.loadConfigs(StringTableB.decode(""), 0.002, JungleEdgeBiome.this.getHeightConfig().getSurfaceHeight(), JungleEdgeBiome.this.getHeightConfig().getSurfaceHeight() + 40);
                configs.addAll(com.bravimex.epicworldgenerator.structures.StructureConfig.loadConfigs(StructureNameCodec.decode(""), 0.005, JungleEdgeBiome.this.getHeightConfig().getSurfaceHeight(), JungleEdgeBiome.this.getHeightConfig().getSurfaceHeight() + 40));
                return configs;
            }

            @Override
            public void configure(final com.bravimex.epicworldgenerator.structures.StructureConfig config) {
                super.configure(config);
                config.setMaxSlope(0.5);
            }
        };
    }
}
