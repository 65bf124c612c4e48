/*
 * Describes a hilly biome type. Its settings give a forest category and surface, one
 * birch-forest-hills layer, no rivers or woodland mansions, spruce leaves and a lake depth of 50.
 * Terrain comes from BackupTerrain. Trees come from a plant feature with a single weighted tree
 * entry, four size classes and a height cap of 85.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.DecorationPlacer;
import com.bravimex.epicworldgenerator.structures.StructureSize;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public class HillsWorldType extends Biome2 {

    public HillsWorldType(EpicWorld context) {
        super(context);
    }

    @Override
    public String getSettingsName() {
        return TextKeysE.decryptString("");
    }

    @Override
    public BiomeConfig createSettings() {
        // Each call builds a fresh anonymous profile, so callers do not share one settings object.
        return new BiomeProfile() {
            @Override
            public TerrainPreset getSourceType() {
                return TerrainPreset.HILLY;
            }

            @Override
            public BiomeCategory getCategory() {
                return BiomeCategory.FOREST;
            }

            @Override
            public BiomeSurface getSurface() {
                return BiomeSurface.FOREST;
            }

            @Override
            public List<BiomeFeature> getLayers() {
                return Arrays.asList(
                    new BiomeFeature(Biome.BIRCH_FOREST_HILLS, 1.0)
                );
            }

            @Override
            public List<String> getColors() {
                return Arrays.asList(StringPoolA.decryptString(""));
            }

            @Override
            public void configure() {
                // Overrides any river and mansion flags the profile started with.
                this.setUseRivers(false);
                this.setUseWoodlandMansion(false);
                this.overlaySettings.setLeavesBlock(
                    new BlockChoice(Material.SPRUCE_LEAVES, 0.5, 0.6F)
                );
                this.setLakeDepth(50.0F);
            }
        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig config) {
        return new BackupTerrain(this, new BiomeContext(this), 230.0F, 120.0F);
    }

    @Override
    public PlantFeature getTreeProvider() {
        return new PlantFeature(getWorld(), getBiomeSettings(), this) {
            @Override
            public HashMap<String, Double> getTreeChances() {
                // Double-brace initialization makes an anonymous HashMap subclass on every call,
                // and it keeps a reference to the enclosing plant feature.
                return new HashMap<>() {{
                    put(DecorationPlacer.decodeString(""), 0.0005);
                }};
            }

            @Override
            public List<StructureSize> getSizes() {
                // The list is fixed-size and covers sizes from TINY through MEDIUM.
                return Arrays.asList(
                    StructureSize.TINY,
                    StructureSize.SMALL,
                    StructureSize.NORMAL,
                    StructureSize.MEDIUM
                );
            }

            @Override
            public int getMaxHeight() {
                return 85;
            }
        };
    }
}
