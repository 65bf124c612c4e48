// Stand-in for the server internals' ChunkGenerator (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public abstract class ChunkGenerator {
    protected final WorldChunkManager b;
    private final StructureSettings structureSettings;

    public ChunkGenerator(WorldChunkManager biomes, StructureSettings structureSettings) { this.b = biomes; this.structureSettings = structureSettings; }

    public WorldChunkManager getWorldChunkManager() { return b; }
    public StructureSettings getSettings() { return structureSettings; }

    /** Fills the chunk with the base terrain. */
    public abstract void buildNoise(GeneratorAccess world, StructureManager structureManager, IChunkAccess chunk);
    /** Builds the surface of the chunk. */
    public abstract void buildBase(RegionLimitedWorldAccess region, IChunkAccess chunk);
    public abstract int getBaseHeight(int x, int z, HeightMap.Type type);
    /** The generated column at the block coordinates. */
    public abstract IBlockAccess a(int x, int z);

    /** Runs every decoration stage of the biome at the centre of the region. */
    public void addDecorations(RegionLimitedWorldAccess region, StructureManager structureManager) {
        int x = region.a() << 4, z = region.b() << 4;
        BlockPosition pos = new BlockPosition(x, 0, z);
        BiomeBase biome = b.getBiome((region.a() << 2) + 2, 2, (region.b() << 2) + 2);
        SeededRandom random = new SeededRandom();
        long seed = random.a(region.getSeed(), x, z);
        biome.a(structureManager, this, region, seed, random, pos);
    }


    /** Starts the structures of the chunk's biome that are not started yet. */
    public void createStructures(StructureManager structureManager, IChunkAccess chunk, DefinedStructureManager templates, long seed) {
        ChunkCoordIntPair pos = chunk.getPos();
        BiomeBase biome = b.getBiome((pos.x << 2) + 2, 0, (pos.z << 2) + 2);
        for (StructureFeature<?, ?> feature : biome.g()) {
            StructureStart<?> old = structureManager.a(SectionPosition.a(pos, 0), feature.b, chunk);
            StructureStart<?> start = feature.a(this, b, templates, seed, pos, biome, old == null ? 0 : old.j(), structureSettings.a(feature.b));
            structureManager.a(SectionPosition.a(pos, 0), feature.b, start, chunk);
        }
    }

    /** Runs the carvers of the biomes around the chunk on it. */
    public void doCarving(long seed, IChunkAccess chunk) {
        SeededRandom random = new SeededRandom();
        ChunkCoordIntPair pos = chunk.getPos();
        java.util.BitSet mask = new java.util.BitSet(65536);
        for (int ox = pos.x - 8; ox <= pos.x + 8; ox++) for (int oz = pos.z - 8; oz <= pos.z + 8; oz++) {
            java.util.List<java.util.function.Supplier<WorldGenCarverWrapper<?>>> carvers = b.getBiome((ox << 2) + 2, 0, (oz << 2) + 2).e().a();
            for (int i = 0; i < carvers.size(); i++) {
                WorldGenCarverWrapper<?> carver = carvers.get(i).get();
                random.a(seed + i, ox, oz);
                if (carver.a(random, ox, oz)) carver.a(chunk, p -> b.getBiome(p.getX() >> 2, p.getY() >> 2, p.getZ() >> 2), random, 63, ox, oz, pos.x, pos.z, mask);
            }
        }
    }
}
