// Stand-in for the server internals' (v1_16_R3) BiomeBase (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

public class BiomeBase {
    private final String name;
    private final BiomeSettingsGeneration generation;
    /**
     * Nothing fills this map here, so the structure loop in the decorating method never runs,
     * while the server groups its registered structures by generation step.
     */
    private final Map<Integer, List<StructureGenerator<?>>> g;
    private final IBlockData top;
    private final IBlockData under;

    public BiomeBase(String name) {
        this.name = name;
        this.generation = new BiomeSettingsGeneration();
        this.g = new HashMap<>();
        final boolean sandy = name.contains("desert") || name.contains("beach");
        this.top = Block.a(sandy ? "sand" : "grass_block", Material.STONE).getBlockData();
        this.under = Block.a(sandy ? "sand" : "dirt", Material.STONE).getBlockData();
    }

    /** A biome with the same settings as the given one. */
    protected BiomeBase(BiomeBase other) {
        this.name = other.name;
        this.generation = other.generation;
        this.g = other.g;
        this.top = other.top;
        this.under = other.under;
    }

    public BiomeSettingsGeneration e() { return generation; }

    /** Decorates one chunk: per stage its structures, then its features, each with its own seed. */
    public void a(StructureManager structureManager, ChunkGenerator generator, RegionLimitedWorldAccess region, long seed, SeededRandom random, BlockPosition pos) {
        final List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> features = generation.c();
        for (int stage = 0; stage < WorldGenStage.Decoration.values().length; stage++) {
            int index = 0;
            if (structureManager.a())
                for (StructureGenerator<?> structure : g.getOrDefault(stage, Collections.emptyList())) {
                    random.b(seed, index++, stage);
                    final int cx = pos.getX() >> 4 << 4, cz = pos.getZ() >> 4 << 4;
                    structureManager.a(SectionPosition.a(pos), structure).forEach(start -> start.a(region, structureManager, generator, random, new StructureBoundingBox(cx, cz, cx + 15, cz + 15), new ChunkCoordIntPair(cx >> 4, cz >> 4)));
                }
            if (features.size() > stage)
                for (Supplier<WorldGenFeatureConfigured<?, ?>> feature : features.get(stage)) {
                    random.b(seed, index++, stage);
                    feature.get().a(region, generator, random, pos);
                }
        }
    }

    /** Builds the surface of one column: the top block and a few under blocks replace the default block below top. */
    public void a(Random random, IChunkAccess chunk, int x, int z, int top, double noise, IBlockData defaultBlock, IBlockData defaultFluid, int seaLevel, long seed) {
        // The top and under blocks are picked from the name here, and defaultFluid and seed are
        // ignored, while the server hands the column to the biome's surface builder.
        final int depth = (int) (noise / 3.0 + 3.0 + random.nextDouble() * 0.25);
        int left = -1;
        for (int y = top; y >= 0; y--) {
            final BlockPosition pos = new BlockPosition(x & 15, y, z & 15);
            final IBlockData state = chunk.getType(pos);
            if (!state.equals(defaultBlock)) { left = -1; continue; }
            if (left == -1) {
                left = depth;
                chunk.setType(pos, y >= seaLevel - 1 ? this.top : this.under, false);
            } else if (left > 0) {
                left--;
                chunk.setType(pos, this.under, false);
            }
        }
    }

    @Override public String toString() { return "BiomeBase{" + name + "}"; }
}
