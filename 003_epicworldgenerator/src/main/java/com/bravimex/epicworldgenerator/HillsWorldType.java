package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.DecorationPlacer;
import com.bravimex.epicworldgenerator.structures.StructureSize;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public class HillsWorldType extends WorldConfig {

    public HillsWorldType(WorldContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return TextKeysE.decryptString("");
    }

    @Override
    public BiomeConfig createBiomeProvider() {
        return new BiomeConfig() {
            @Override
            public TerrainType getTerrainType() {
                return TerrainType.HILLY;
            }

            @Override
            public BiomeType getBiomeType() {
                return BiomeType.FOREST;
            }

            @Override
            public BiomeCategory getBiomeCategory() {
                return BiomeCategory.FOREST;
            }

            @Override
            public List<BiomeFeature> getBiomeFeatures() {
                return Arrays.asList(
                    new BiomeFeature(Biome.BIRCH_FOREST_HILLS, 1.0)
                );
            }

            @Override
            public List<String> getBiomeKeys() {
                return Arrays.asList(StringPoolA.decryptString(""));
            }

            @Override
            public void configure() {
                this.setUseRivers(false);
                this.setUseWoodlandMansion(false);
                this.overlaySettings.setBlockPlacement(
                    new BlockPlacement(Material.SPRUCE_LEAVES, 0.5, 0.6F)
                );
                this.setLakeDepth(50.0F);
            }
        };
    }

    @Override
    public TerrainGeneratorBase createChunkGenerator(WorldGenSettings config) {
        return new LayerSettings(this, new WorldGenContext(this), 230.0F, 120.0F);
    }

    @Override
    public BiomeSource createStructureSettings() {
        return new BiomeSource(getTransformer(), getEnvironment(), this) {
            @Override
            public HashMap<String, Double> getStructureRarities() {
                return new HashMap<>() {{
                    put(DecorationPlacer.decodeString(""), 0.0005);
                }};
            }

            @Override
            public List<StructureSize> getStructureSizes() {
                return Arrays.asList(
                    StructureSize.TINY,
                    StructureSize.SMALL,
                    StructureSize.NORMAL,
                    StructureSize.MEDIUM
                );
            }

            @Override
            public int getStructureSpacing() {
                return 85;
            }
        };
    }
}
