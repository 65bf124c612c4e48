package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.block.Biome;

import com.bravimex.epicworldgenerator.structures.StructureConfig;

public final class BambooJungleBiome extends CustomBiomeEntry {
    public BambooJungleBiome(final CustomWorld world) {
        super(world, StringPoolH.decode(""));
    }

    @Override
    public String getName() {
        return StringPoolI.decode("");
    }

    @Override
    public WorldGenSettings createBiome() {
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
            public List<BiomeFeature> getVanillaBiomes() {
                return Arrays.asList(new BiomeFeature(Biome.BAMBOO_JUNGLE, 1.0));
            }

            @Override
            public List<String> getDescription() {
                return Collections.singletonList(StringPoolJ.decode(""));
            }

            @Override
            public void setup() {
                this.setBiome(Biome.BAMBOO_JUNGLE);
                this.setSnowy(false);
                this.setHumid(true);
                this.setWarm(true);
                this.setOcean(false);
                this.setVegetation(true);
                this.getRegionSettings().setRegions(new ArrayList<RegionInfo>() {
                    {
                        this.add(new RegionInfo(getBiome().toString(), LazyBiomeHandler.MINECRAFT));
                    }
                });
            }
        };
    }

    @Override
    public FeatureGenerator2 createStructureProvider() {
        return new FeatureGenerator2(this.getCustomWorld(), this.getHeightSettings()) {
            @Override
            public List<StructureConfig> getStructures() {
                final List<StructureConfig> list = StructureConfig.forName(StructureNames.decode(""), 0.002, BambooJungleBiome.this.getHeightSettings().getBaseHeight(), BambooJungleBiome.this.getHeightSettings().getBaseHeight() + 40);
                list.addAll(StructureConfig.forName(BaseSurfaceBuilder.decode(""), 0.005, BambooJungleBiome.this.getHeightSettings().getBaseHeight(), BambooJungleBiome.this.getHeightSettings().getBaseHeight() + 40));
                return list;
            }

            @Override
            public void configure(final StructureConfig structureConfig) {
                super.configure(structureConfig);
                structureConfig.setMaxSlope(0.5);
            }
        };
    }
}
