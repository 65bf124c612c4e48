/*
 * Defines a disabled grassland biome and its terrain shape. createSettings returns a profile built
 * from plains and desert layers weighted 0.8 and 0.2. Its configure step replaces the surface and
 * fill block tables and adds cobblestone slab and stair choices. createTerrainGenerator returns a
 * feature whose height is 70 plus 20 times a lazily built ChunkManagerLegacy value at the column.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;



import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import org.bukkit.block.Biome;

public final class GrasslandWorldType extends Biome2 {
    public GrasslandWorldType(EpicWorld context) {
        super(context);
    }

    @Override
    public BiomeConfig createSettings() {
        return new BiomeProfile() {

            @Override
            public TerrainPreset getSourceType() {
                return TerrainPreset.LAYERS;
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
                return Arrays.asList(
                        new BiomeFeature(Biome.PLAINS, 0.8),
                        new BiomeFeature(Biome.DESERT, 0.2)
                );
            }

            @Override
            public List<String> getColors() {
                return Arrays.asList(EncodedStrings.decode(""));
            }

            @Override
            public void configure() {
                setEnabled(false);
                // Each table is filled from a double-brace TreeMap, which is an anonymous
                // subclass. TreeMap orders keys by compareTo, so BlockChoice must be Comparable or
                // the first put throws ClassCastException. The slab and stair tables are merged
                // into, not cleared first.
                overlaySettings.getSlabBlocks().putAll(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(org.bukkit.Material.COBBLESTONE_SLAB, 0.8, 99.0), 1d);
                }});
                overlaySettings.getStairBlocks().putAll(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(org.bukkit.Material.COBBLESTONE_STAIRS, Integer.valueOf(0)), 1d);
                }});
                // Clearing drops any earlier surface entries. The next two putAll calls both add,
                // so grass and the four rock choices end up together, with the rock weights
                // summing to 1.0.
                overlaySettings.getSurfaceBlocks().clear();
                overlaySettings.getSurfaceBlocks().putAll(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(org.bukkit.Material.GRASS_BLOCK, 0, 0.0, 0.8), 1d);
                }});
                overlaySettings.getSurfaceBlocks().putAll(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(org.bukkit.Material.MOSSY_COBBLESTONE, 0, 0.8, 99.0), 0.1d);
                    put(new BlockChoice(org.bukkit.Material.STONE, 0, 0.8, 99.0), 0.6d);
                    put(new BlockChoice(org.bukkit.Material.STONE, 5, 0.8, 99.0), 0.1d);
                    put(new BlockChoice(org.bukkit.Material.COBBLESTONE, 0, 0.8, 99.0), 0.2d);
                }});
                overlaySettings.getFillBlocks().clear();
                // The fill table is also cleared and repopulated: stone at 0.8 and cobblestone at
                // 0.2.
                overlaySettings.setFillDepth(8);
                overlaySettings.getFillBlocks().putAll(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(org.bukkit.Material.STONE), 0.8d);
                    put(new BlockChoice(org.bukkit.Material.COBBLESTONE), 0.2d);
                }});
            }
        };
    }

    @Override
    public String getSettingsName() {
        return ChunkStrings.decode("");
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
        return new TerrainFeature(this, new BiomeContext(this)) {

            // Seeded from a fresh Random rather than the world seed, so this value differs between
            // runs. The initializer below sets it inverted.
            public final GenerationContext2 noise = new GenerationContext2(GrasslandWorldType.this.getWorldContext(), new Random().nextLong(), (short) 0);

            public ChunkGenerator2 chunkGenerator;

            public final ImprovedNoiseGenerator improvedNoise;

            {
                noise.setInverted(true);
                improvedNoise = new ImprovedNoiseGenerator();
            }

            @Override
            public float computeHeight(int i, int i1, float v, float v1, float v2, GenerationContext2 noise, PerlinNoise map, NativeChunk chunk) {
                // Created on the first call and reused for every later column.
                if (chunkGenerator == null) {
                    chunkGenerator = new ChunkManagerLegacy(GrasslandWorldType.this.getWorldContext());
                }
                // Only i and i1 shape the result; for example, valueAt 0.5 gives 70 + 10 = 80. The
                // noise parameter shadows the field of the same name.
                return 70f + (chunkGenerator.valueAt(i, i1) * 20f);
            }
        };
    }
}
