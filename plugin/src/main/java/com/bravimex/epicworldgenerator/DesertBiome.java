/*
 * Defines the desert biome: flat terrain, desert category and surface, and one vanilla desert
 * layer. configure sets what generation adds: fossils, lava lakes and villages on, water lakes
 * off, three vanilla decoration stages, and dead bushes as plants. Heights come from a
 * NoisyTerrainShaper built for this biome. The overlay provider finds desert structures between
 * the biome's base height and 40 above it, then stops their rotation, bars TNT from their
 * decoration and requires sand under them.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import org.bukkit.Material;
import org.bukkit.block.Biome;

public class DesertBiome extends Biome2 {
    public DesertBiome(EpicWorld world) {
        super(world);
    }

    @Override
    public String getSettingsName() {
        return "Desert";
    }

    @Override
    public BiomeProfile createSettings() {
        return new BiomeProfile() {
            @Override
            public TerrainPreset getSourceType() {
                return TerrainPreset.FLAT;
            }

            @Override
            public BiomeCategory getCategory() {
                return BiomeCategory.DESERT;
            }

            @Override
            public BiomeSurface getSurface() {
                return BiomeSurface.DESERT;
            }

            @Override
            public List<BiomeFeature> getLayers() {
                // A single layer, vanilla DESERT, with weight 1.0.
                return Arrays.asList(new BiomeFeature(Biome.DESERT, 1.0));
            }

            @Override
            public List<String> getColors() {
                return Arrays.asList("#fefdd6", "#fecc9b", "#fec785", "#f9f9f8");
            }

            @Override
            public void configure() {
                this.setUseFossils(true);
                this.setUseWaterLakes(false);
                this.setUseLavaLakes(true);
                this.setUseVillages(true);
                this.setStructureStyle(Biome.DESERT);
                this.setLavaLakeChance(30);

                this.getVanillaFeatures().add(DecorationFilter.TOP_LAYER_MODIFICATION);
                this.getVanillaFeatures().add(DecorationFilter.VEGETAL_DECORATION);
                this.getVanillaFeatures().add(DecorationFilter.SURFACE_STRUCTURES);

                // The cast picks the BlockChoice overload when passing null, so the leaves block
                // is cleared.
                overlaySettings.setLeavesBlock((BlockChoice) null);
                overlaySettings.setSpawnLilyPads(true);
                // Dead bushes join the plant pool with a chance of 0.005.
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.DEAD_BUSH, 0, 0.0, 1.7), 0.005);
            }
        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
        // settings is not read; each call returns a new shaper bound to this biome with a fresh
        // BiomeContext.
        return new NoisyTerrainShaper(this, new BiomeContext(this));
    }

    @Override
    public OverlayProvider getOverlayProvider() {
        // Both overrides read this biome's settings through DesertBiome.this, not the provider's
        // own fields.
        return new OverlayProvider(this.getWorld(), this.getBiomeSettings()) {
            @Override
            public List<StructureSettings2> getStructures() {
                // The last two arguments are the base height and 40 above it, so a base height of
                // 64 passes 64 and 104.
                return StructureSettings2.findCopies("Desert", 1.0, DesertBiome.this.getBiomeSettings().getBaseHeight(), DesertBiome.this.getBiomeSettings().getBaseHeight() + 40);
            }

            @Override
            public void configure(StructureSettings2 structure) {
                // The parent's configure runs first, so rotation is then forced off here even if
                // the parent set it on, and TNT is added to whatever blacklist it left.
                super.configure(structure);
                structure.setAllowRotation(false);
                structure.getBlacklistedDecoBlocks().add(Material.TNT);
                // The list holds only SAND.
                structure.setBlocksRequiredUnderneath(Collections.singletonList(Material.SAND));
            }
        };
    }
}
