package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import org.bukkit.block.Biome;

public final class GrasslandWorldType extends WorldConfig {
    public GrasslandWorldType(WorldContext context) {
        super(context);
    }

    @Override
    public WorldGenSettings createSettings() {
        return new BiomeConfig() {

            @Override
            public TerrainType getMode() {
                return TerrainType.LAYERS;
            }

            @Override
            public BiomeType getBiomeType() {
                return BiomeType.GRASSLAND;
            }

            @Override
            public BiomeCategory getVegetation() {
                return BiomeCategory.FOREST;
            }

            @Override
            public List<BiomeFeature> getBiomes() {
                return Arrays.asList(
                        new BiomeFeature(Biome.PLAINS, 0.8),
                        new BiomeFeature(Biome.DESERT, 0.2)
                );
            }

            @Override
            public List<String> getBiomeNames() {
                return Arrays.asList(EncodedStrings.decode(""));
            }

            @Override
            public void configure() {
                setEnabled(false);
                overlaySettings.getSlabBlocks().putAll(new TreeMap<BlockPlacement, Double>() {{
                    put(new BlockPlacement(org.bukkit.Material.COBBLESTONE_SLAB, 0.8, 99.0), 1d);
                }});
                overlaySettings.getStairBlocks().putAll(new TreeMap<BlockPlacement, Double>() {{
                    put(new BlockPlacement(org.bukkit.Material.COBBLESTONE_STAIRS, Integer.valueOf(0)), 1d);
                }});
                overlaySettings.getSurfaceBlocks().clear();
                overlaySettings.getSurfaceBlocks().putAll(new TreeMap<BlockPlacement, Double>() {{
                    put(new BlockPlacement(org.bukkit.Material.GRASS_BLOCK, 0, 0.0, 0.8), 1d);
                }});
                overlaySettings.getSurfaceBlocks().putAll(new TreeMap<BlockPlacement, Double>() {{
                    put(new BlockPlacement(org.bukkit.Material.MOSSY_COBBLESTONE, 0, 0.8, 99.0), 0.1d);
                    put(new BlockPlacement(org.bukkit.Material.STONE, 0, 0.8, 99.0), 0.6d);
                    put(new BlockPlacement(org.bukkit.Material.STONE, 5, 0.8, 99.0), 0.1d);
                    put(new BlockPlacement(org.bukkit.Material.COBBLESTONE, 0, 0.8, 99.0), 0.2d);
                }});
                overlaySettings.getFillBlocks().clear();
                overlaySettings.setFillDepth(8);
                overlaySettings.getFillBlocks().putAll(new TreeMap<BlockPlacement, Double>() {{
                    put(new BlockPlacement(org.bukkit.Material.STONE), 0.8d);
                    put(new BlockPlacement(org.bukkit.Material.COBBLESTONE), 0.2d);
                }});
            }
        };
    }

    @Override
    public String getName() {
        return ChunkStrings.decode("");
    }

    @Override
    public TerrainGeneratorBase createGenerator(WorldGenSettings settings) {
        return new TerrainGeneratorBase(this, new WorldGenContext(this)) {

            public final GenerationContext2 noise = new GenerationContext2(GrasslandWorldType.this.getWorldContext(), new Random().nextLong(), (short) 0);

            public ChunkGenerator2 chunkGenerator;

            public final ImprovedNoiseGenerator improvedNoise;

            {
                noise.setInverted(true);
                improvedNoise = new ImprovedNoiseGenerator();
            }

            @Override
            public float computeHeight(int i, int i1, float v, float v1, float v2, GenerationContext2 noise, PerlinNoise map, ChunkBuffer chunk) {
                if (chunkGenerator == null) {
                    chunkGenerator = new ChunkManagerLegacy(GrasslandWorldType.this.getWorldContext());
                }
                return 70f + (chunkGenerator.valueAt(i, i1) * 20f);
            }
        };
    }
}
