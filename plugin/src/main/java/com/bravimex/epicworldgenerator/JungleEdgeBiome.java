/*
 * Defines a jungle-edge biome on top of JungleHillsBiome that hands most generation to the game's
 * native code. Its profile is a custom grassland forest mapped wholly to the vanilla JUNGLE_EDGE
 * biome. It turns on villages, native decorations, native structures and native painting, turns
 * off rivers, and uses a single MINECRAFT terrain provider named after the native biome. The
 * overlay provider adds two groups of structure copies in a height window above the base height,
 * each with a slope limit.
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class JungleEdgeBiome extends JungleHillsBiome {
    public JungleEdgeBiome(final EpicWorld d) {
        super(d, BlockLists.decode(""));
    }

    @Override
    public String getSettingsName() {
        return BiomeNameCodec.decode("");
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
                // A single layer with weight 1.0, so JUNGLE_EDGE is the only vanilla biome listed.
                return Arrays.asList(new BiomeFeature(org.bukkit.block.Biome.JUNGLE_EDGE, 1.0));
            }

            @Override
            public List<String> getColors() {
                return Collections.singletonList(FolderStrings.decode(""));
            }

            @Override
            public void configure() {
                this.setUseVillages(true);
                // Must run before the terrain list is built, because the initializer below names
                // its BiomeContext from getNativeBiome(); moving it later would name the provider
                // after the previously set native biome.
                this.setNativeBiome(org.bukkit.block.Biome.JUNGLE_EDGE);
                this.setUseNativeDecorations(true);
                this.setUseNativeStructure(true);
                this.setUseRivers(false);
                this.setUseNativePainting(true);
                this.getTerrainSettings().setTerrainTypes(new ArrayList<BiomeContext>() {
                    {
                        // Double-brace initialization builds an anonymous ArrayList subclass
                        // holding exactly one terrain provider.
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
            public List<com.bravimex.epicworldgenerator.structures.StructureSettings2> getStructures() {
                // Both lookups share the window from base height to base height plus 40 (base 64
                // gives 64 to 104); they differ only in the decoded name and in the second
                // argument, 0.002 here and 0.005 below.
                final List<com.bravimex.epicworldgenerator.structures.StructureSettings2> configs = com.bravimex.epicworldgenerator.structures.StructureSettings2.findCopies(StringTableB.decode(""), 0.002, JungleEdgeBiome.this.getBiomeSettings().getBaseHeight(), JungleEdgeBiome.this.getBiomeSettings().getBaseHeight() + 40);
                // addAll needs the list returned by the first findCopies call to be mutable.
                configs.addAll(com.bravimex.epicworldgenerator.structures.StructureSettings2.findCopies(StructureNameCodec.decode(""), 0.005, JungleEdgeBiome.this.getBiomeSettings().getBaseHeight(), JungleEdgeBiome.this.getBiomeSettings().getBaseHeight() + 40));
                return configs;
            }

            @Override
            public void configure(final com.bravimex.epicworldgenerator.structures.StructureSettings2 config) {
                // The base configuration runs first, so the 0.5 slope limit set next overrides any
                // slope value it applied.
                super.configure(config);
                config.setMaxSlope(0.5);
            }
        };
    }
}
