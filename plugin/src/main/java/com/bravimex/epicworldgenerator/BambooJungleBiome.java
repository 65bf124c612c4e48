/*
 * Defines the bamboo-jungle variant of JungleHillsBiome. Its settings profile maps the biome to
 * BAMBOO_JUNGLE, with native terrain, structures and painting, villages allowed and no rivers. Its
 * overlay provider adds two structure kinds within a band above the base height. The profile and
 * the provider are anonymous classes built afresh on each call.
 */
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
                // A single layer: BAMBOO_JUNGLE with 1.0.
                return Arrays.asList(new BiomeFeature(Biome.BAMBOO_JUNGLE, 1.0));
            }

            @Override
            public List<String> getColors() {
                return Collections.singletonList(StringPoolJ.decode(""));
            }

            @Override
            public void configure() {
                this.setNativeBiome(Biome.BAMBOO_JUNGLE);
                this.setUseNativeDecorations(false);
                this.setUseVillages(true);
                this.setUseNativeStructure(true);
                this.setUseRivers(false);
                this.setUseNativePainting(true);
                // The double-brace list reads getNativeBiome() while it is built, so
                // setNativeBiome must stay above this call. Its one terrain type pairs the native
                // biome's name with the MINECRAFT provider.
                this.getTerrainSettings().setTerrainTypes(new ArrayList<BiomeContext>() {
                    {
                        this.add(new BiomeContext(getNativeBiome().toString(), BiomeContext.TerrainProviderType.MINECRAFT));
                    }
                });
            }
        };
    }

    @Override
    public OverlayProvider getOverlayProvider() {
        return new OverlayProvider(this.getWorld(), this.getBiomeSettings()) {
            @Override
            public List<StructureSettings2> getStructures() {
                // Finds copies for two structure names, passing 0.002 and 0.005 and the same band
                // from the base height to the base height + 40. The second result is appended to
                // the first list.
                final List<StructureSettings2> list = StructureSettings2.findCopies(StructureNames.decode(""), 0.002, BambooJungleBiome.this.getBiomeSettings().getBaseHeight(), BambooJungleBiome.this.getBiomeSettings().getBaseHeight() + 40);
                list.addAll(StructureSettings2.findCopies(BaseSurfaceBuilder.decode(""), 0.005, BambooJungleBiome.this.getBiomeSettings().getBaseHeight(), BambooJungleBiome.this.getBiomeSettings().getBaseHeight() + 40));
                return list;
            }

            @Override
            public void configure(final StructureSettings2 structureConfig) {
                // The superclass settings are applied first, and then the slope limit is
                // overridden to 0.5.
                super.configure(structureConfig);
                structureConfig.setMaxSlope(0.5);
            }
        };
    }
}
