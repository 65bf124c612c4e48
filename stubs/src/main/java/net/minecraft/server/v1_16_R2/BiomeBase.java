// Stand-in for the server internals' BiomeBase (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

public class BiomeBase {
    private final String key;
    private final float depth;
    private final BiomeSettingsGeneration generation = new BiomeSettingsGeneration();
    private final Map<Integer, List<StructureGenerator<?>>> g = new HashMap<>();
    private final List<StructureFeature<?, ?>> structures = new ArrayList<>();

    private BiomeBase(String key, float depth) { this.key = key; this.depth = depth; }

    /** A biome of the given registry key with the overworld carvers and ores. */
    static BiomeBase create(MinecraftKey id) {
        String k = id.getKey();
        // Depth comes from substrings of the key, and every biome gets the same caves, canyons and
        // coal; the game's biomes take these from their own registry data.
        BiomeBase b = new BiomeBase(k, k.contains("ocean") ? -1.0F : k.contains("river") ? -0.5F : k.contains("mountain") || k.contains("hills") ? 0.45F : 0.1F);
        b.generation.a().add(() -> new WorldGenCarverWrapper<>(WorldGenCarverAbstract.CAVE, new WorldGenFeatureConfigurationChance(0.14285715F)));
        b.generation.a().add(() -> new WorldGenCarverWrapper<>(WorldGenCarverAbstract.CANYON, new WorldGenFeatureConfigurationChance(0.02F)));
        WorldGenFeatureConfigured<?, ?> coal = WorldGenerator.ORE.b(new WorldGenFeatureOreConfiguration(WorldGenFeatureOreConfiguration.Target.NATURAL_STONE, Block.byName("coal_ore").getBlockData(), 17))
            .a(WorldGenDecorator.n.a(new WorldGenFeatureChanceDecoratorCountConfiguration(20, 0, 0, 128)));
        while (b.generation.c().size() <= WorldGenStage.Decoration.UNDERGROUND_ORES.ordinal()) b.generation.c().add(new ArrayList<>());
        b.generation.c().get(WorldGenStage.Decoration.UNDERGROUND_ORES.ordinal()).add(() -> coal);
        return b;
    }

    public String getKey() { return key; }
    /** Depth of the terrain in this biome. */
    public float k() { return depth; }
    public BiomeSettingsGeneration e() { return generation; }
    /** Structure features that may start in this biome. */
    public List<StructureFeature<?, ?>> g() { return structures; }

    /** Places the structure starts and features of every decoration stage. */
    public void a(StructureManager structureManager, ChunkGenerator generator, RegionLimitedWorldAccess region, long seed, SeededRandom random, BlockPosition pos) {
        List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> features = generation.c();
        // Unlike the game, no crash report is built here when a feature throws; the exception goes
        // straight to the caller.
        for (int stage = 0; stage < WorldGenStage.Decoration.values().length; stage++) {
            int i = 0;
            if (structureManager.a()) for (StructureGenerator<?> s : g.getOrDefault(stage, Collections.emptyList())) {
                random.b(seed, i++, stage);
                int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
                structureManager.a(SectionPosition.a(pos), s).forEach(start -> start.a(region, structureManager, generator, random, new StructureBoundingBox(cx << 4, cz << 4, (cx << 4) + 15, (cz << 4) + 15), new ChunkCoordIntPair(cx, cz)));
            }
            if (features.size() > stage) for (Supplier<WorldGenFeatureConfigured<?, ?>> f : features.get(stage)) {
                random.b(seed, i++, stage);
                f.get().a(region, generator, random, pos);
            }
        }
    }

    /** Builds the surface of one column: top block and filler blocks under the first solid block. */
    public void a(Random random, IChunkAccess chunk, int x, int z, int height, double noise, IBlockData stone, IBlockData water, int seaLevel, long seed) {
        // Sand or grass and dirt are picked by key; the game hands the column to the biome's
        // configured surface builder.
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
}
