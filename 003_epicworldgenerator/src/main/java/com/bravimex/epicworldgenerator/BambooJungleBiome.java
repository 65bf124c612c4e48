package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.block.Biome;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;

public final class BambooJungleBiome extends JungleHillsBiome {
    public BambooJungleBiome(final EpicWorld world) {
        super(world, StringPoolH.decode(""));
    }

    @Override
    public String getSettingsName() {
        return StringPoolI.decode("");
    }

    @Override
    public BiomeConfig createBiome() {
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
                return Arrays.asList(new BiomeFeature(Biome.BAMBOO_JUNGLE, 1.0));
            }

            @Override
            public List<String> getColors() {
                return Collections.singletonList(StringPoolJ.decode(""));
            }

            @Override
            public void configure() {
                this.setBiome(Biome.BAMBOO_JUNGLE);
                this.setSnowy(false);
                this.setHumid(true);
                this.setWarm(true);
                this.setOcean(false);
                this.setVegetation(true);
                this.getRegionSettings().setRegions(new ArrayList<BiomeContext>() {
                    {
                        this.add(new BiomeContext(getBiome().toString(), BiomeContext.TerrainProviderType.MINECRAFT));
                    }
                });
            }
        };
    }

    @Override
    public OverlayProvider createStructureProvider() {
        return new OverlayProvider(this.getCustomWorld(), this.getHeightSettings()) {
            @Override
            public List<StructureSettings2> getStructures() {
                final List<StructureSettings2> list = StructureSettings2.forName(StructureNames.decode(""), 0.002, BambooJungleBiome.this.getHeightSettings().getBaseHeight(), BambooJungleBiome.this.getHeightSettings().getBaseHeight() + 40);
                list.addAll(StructureSettings2.forName(BaseSurfaceBuilder.decode(""), 0.005, BambooJungleBiome.this.getHeightSettings().getBaseHeight(), BambooJungleBiome.this.getHeightSettings().getBaseHeight() + 40));
                return list;
            }

            @Override
            public void configure(final StructureSettings2 structureConfig) {
                super.configure(structureConfig);
                structureConfig.setMaxSlope(0.5);
            }
        };
    }
}
