// Stand-in for the server internals' (v1_16_R3) ChunkGenerator (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.mojang.serialization.Codec;

public abstract class ChunkGenerator {
    protected final WorldChunkManager b;
    private final StructureSettings structureSettings;

    public ChunkGenerator(WorldChunkManager worldChunkManager, StructureSettings structureSettings) {
        this.b = worldChunkManager;
        this.structureSettings = structureSettings;
    }

    protected abstract Codec<? extends ChunkGenerator> a();

    public WorldChunkManager getWorldChunkManager() { return b; }
    public StructureSettings getSettings() { return structureSettings; }

    public abstract void buildNoise(GeneratorAccess access, StructureManager structureManager, IChunkAccess chunk);
    public abstract void buildBase(RegionLimitedWorldAccess region, IChunkAccess chunk);
    public abstract int getBaseHeight(int x, int z, HeightMap.Type type);

    /** Decorates the region's middle chunk with the features of the biome at its centre. */
    public void addDecorations(RegionLimitedWorldAccess region, StructureManager structureManager) {
        final int x = region.a() << 4;
        final int z = region.b() << 4;
        final SeededRandom random = new SeededRandom();
        final long seed = random.a(region.getSeed(), x, z);
        b.getBiome((x >> 2) + 2, 2, (z >> 2) + 2).a(structureManager, this, region, seed, random, new BlockPosition(x, 0, z));
    }
}
