package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bravimex.epicworldgenerator.structures.StructureConfig;
import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class CustomWorldGenerator extends WorldConfig {
    private static int offsetIndex = 0;
    public CustomWorldGenerator(WorldContext settings) {
        super(settings);
    }

    @Override
    public String getName() {
        return WorldFolderPath.decode("");
    }

    @Override
    public WorldGenSettings createBiomeSettings() {
        return new BiomeConfig() {
            @Override
            public TerrainType getTerrainType() {
                return TerrainType.CUSTOM;
            }

            @Override
            public BiomeType getBiomeType() {
                return BiomeType.FOREST;
            }

            @Override
            public BiomeCategory getBiomeCategory() {
                return BiomeCategory.STONE;
            }

            @Override
            public List<BiomeFeature> getBiomes() {
                return Arrays.asList(new BiomeFeature[]{
                        new BiomeFeature(Biome.DESERT,1.0)
                });
            }

            @Override
            public List<String> getAliases() {
                return null;
            }

            @Override
            public void applyDefaults() {
                setTreesEnabled(false);
                setPlantsEnabled(false);
                setSnowEnabled(false);
                getSurfaceBlocks().clear();
                getSurfaceBlocks().add(new MaterialBlockEntry(Material.STONE,(byte)0,0.2));
                getSurfaceBlocks().add(new MaterialBlockEntry(Material.COBBLESTONE,(byte)0,0.2));
                getSurfaceBlocks().add(new MaterialBlockEntry(Material.MOSSY_COBBLESTONE,(byte)0,0.2));
                getSurfaceBlocks().add(new MaterialBlockEntry(Material.GLOWSTONE,(byte)1,0.05));
                setCavesEnabled(false);
                overlaySettings.getFloorLayer().addBlock(new BlockPlacement(Material.STONE,0),0.25, 1);
                overlaySettings.getFloorLayer().addBlock(new BlockPlacement(Material.DIRT,2),0.25, 1);
                overlaySettings.getFloorLayer().addBlock(new BlockPlacement(Material.COBBLESTONE,0),0.25, 1);
                overlaySettings.getCeilingLayer().addBlock(new BlockPlacement(Material.OBSIDIAN,1,25,25),0.5,1);
            }
        };
    }

    @Override
    public TerrainGeneratorBase createTerrainBiome(WorldGenSettings biome1) {
        // TERRAIN GENERATOR
        TerrainGeneratorBase terrain1 = new BiomeTerrainSettings(this, new WorldGenContext(this) , 230,110, biome1.getLakeDepth()) {
            {
                setShallow(false);
            }
            @Override
            public float sampleHeight(int x, int z, float o, float normalLand, float y_ratio, ChunkPrimer noise, PerlinNoise generator, com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer worldBuffer) {
                float y = super.sampleHeight(x, z, o, normalLand, y_ratio, noise, generator, worldBuffer);
                y = Math.min(255,30 + y);
                return y;
            }

            @Override
            public void populateColumn(com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer worldBuffer, int csx, int csz, int x, int z, int height, ChunkPrimer noise, PerlinNoise noiseGen, float normalLand) {
                float floorHeight = super.sampleHeight(csx + x, csz + z, 1, 1, 1, noise, noiseGen, worldBuffer);
                for (int i = (int) floorHeight - 30; i < 255; i++) {
                    worldBuffer.setBlockType(x, i, z, Material.STONE);
                }
            }
        };
        return terrain1;
    }

    @Override
    public FeatureGenerator2 createStructureSettings() {
        return new FeatureGenerator2(getContext(),getHeightSettings()) {

            @Override
            public List<StructureConfig> getStructures() {
                List<StructureConfig> structures = StructureConfig.loadConfigs(StringDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getHeightSettings().getBaseHeight(),CustomWorldGenerator.this.getHeightSettings().getBaseHeight() + 40);
                structures.addAll(StructureConfig.loadConfigs(TextDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getHeightSettings().getBaseHeight(),CustomWorldGenerator.this.getHeightSettings().getBaseHeight() + 40));
                structures.addAll(StructureConfig.loadConfigs(StringDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getHeightSettings().getBaseHeight(),CustomWorldGenerator.this.getHeightSettings().getBaseHeight() + 40));
                structures.addAll(StructureConfig.loadConfigs(TextDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getHeightSettings().getBaseHeight(),CustomWorldGenerator.this.getHeightSettings().getBaseHeight() + 40));
                return structures;
            }

            @Override
            public void configureStructure(StructureConfig structure) {
                super.configureStructure(structure);

                structure.setMinY(15);
                structure.setMaxY(16);
                if (structure.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    structure.setMinY(13);
                    structure.setMaxY(14);
                }
                structure.setMaxSlope(999);
                structure.setMinSlope(-999);
                structure.setSnapToXGrid(1080 + 80);
                structure.setSnapToYGrid(1080 + 80);
                structure.setGridXOffset(CustomWorldGenerator.getOffset() * 290);
                structure.setGridYOffset(structure.getGridXOffset());
                structure.setReplaceAir(false);
                structure.setSpawnOnGround(false);
                structure.setReplaceAir(false);
                structure.setBlocksRequiredUnderneath(new ArrayList<>());
                structure.setApplyAir(true);
                CustomWorldGenerator.nextOffset();

            }
        };

    }

    public static int getOffset() {
        return offsetIndex;
    }

    public static int nextOffset() {
        return offsetIndex++;
    }
}
