// Stand-in for the server internals' BiomeBase (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BiomeBase {
    private final String key;
    private final float depth;
    private final Map<WorldGenStage.Decoration, List<WorldGenFeatureConfigured<?, ?>>> features = new EnumMap<>(WorldGenStage.Decoration.class);
    private final List<StructureFeature<?, ?>> structures = new ArrayList<>();
    private final Map<EnumCreatureType, List<BiomeMeta>> mobs = new EnumMap<>(EnumCreatureType.class);

    protected BiomeBase(a builder) { this.key = builder.key; this.depth = builder.depth; }

    public String getKey() { return key; }
    /** Depth of the terrain in this biome. */
    public float k() { return depth; }
    /** Structure features that may start in this biome. */
    public List<StructureFeature<?, ?>> g() { return structures; }
    public List<BiomeMeta> getMobs(EnumCreatureType type) { return mobs.getOrDefault(type, Collections.emptyList()); }

    /** Runs the features of one decoration stage, reseeding the random per feature. */
    public void a(WorldGenStage.Decoration stage, StructureManager structureManager, ChunkGenerator generator, RegionLimitedWorldAccess region, long seed, SeededRandom random, BlockPosition pos) {
        int i = 0;
        for (WorldGenFeatureConfigured<?, ?> f : features.getOrDefault(stage, Collections.emptyList())) {
            random.b(seed, i++, stage.ordinal());
            f.a(region, structureManager, generator, random, pos);
        }
    }

    /** Builds the surface of one column: top block and three filler blocks under the first solid block. */
    public void a(Random random, IChunkAccess chunk, int x, int z, int height, double noise, IBlockData stone, IBlockData water, int seaLevel, long seed) {
        // Chooses sand or grass from the biome name, where the server uses the biome's configured
        // surface builder and its blocks.
        boolean sandy = key.contains("desert") || key.contains("beach") || key.contains("ocean") || key.contains("river");
        IBlockData top = Block.byName(sandy ? "sand" : "grass_block").getBlockData(), filler = Block.byName(sandy ? "sand" : "dirt").getBlockData();
        int depth = (int) (noise / 3.0D + 3.0D + random.nextDouble() * 0.25D), left = -1;
        for (int y = Math.min(height, 255); y >= 0; y--) {
            BlockPosition p = new BlockPosition(x, y, z);
            IBlockData cur = chunk.getType(p);
            if (cur.getMaterial() == Material.AIR) { left = -1; continue; }
            if (!cur.equals(stone)) continue;
            if (left == -1) { left = depth; chunk.setType(p, y >= seaLevel - 1 ? top : filler, false); }
            else if (left > 0) { left--; chunk.setType(p, filler, false); }
        }
    }

    @Override public String toString() { return "minecraft:" + key; }

    public static class a {
        private String key = "plains";
        private float depth = 0.1F;
        public a() { }
        public a key(String key) { this.key = key; return this; }
        public a depth(float depth) { this.depth = depth; return this; }
    }

    public static class BiomeMeta {
        public final String type;
        public final int weight, min, max;
        public BiomeMeta(String type, int weight, int min, int max) { this.type = type; this.weight = weight; this.min = min; this.max = max; }
    }
}
