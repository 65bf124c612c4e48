// Stand-in for the server internals' WorldServer (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.function.Supplier;

public class WorldServer extends World implements GeneratorAccessSeed {
    private final ChunkProviderServer chunkProvider;
    public final WorldDataServer worldDataServer;
    private final StructureManager structureManager;
    private final DefinedStructureManager templates = new DefinedStructureManager();

    public WorldServer(WorldDataServer worldDataServer, Supplier<ChunkGenerator> generator) {
        this.worldDataServer = worldDataServer;
        this.structureManager = new StructureManager(this, worldDataServer.getGeneratorSettings());
        this.chunkProvider = new ChunkProviderServer(this, generator.get());
    }

    public ChunkProviderServer getChunkProvider() { return chunkProvider; }
    @Override public WorldServer getMinecraftWorld() { return this; }

    /** Loaded chunk, or a new one built by the chunk generator the chunk map holds. */
    @Override
    public Chunk getChunkAt(int x, int z) {
        // Runs structures, noise, surface, decoration and mobs inline on the caller's thread,
        // without carving or lighting; the game steps chunks through its status stages.
        long key = new ChunkCoordIntPair(x, z).pair();
        synchronized (chunks) { Chunk c = chunks.get(key); if (c != null) return c; }
        ProtoChunk proto = new ProtoChunk(new ChunkCoordIntPair(x, z), null);
        ChunkGenerator generator = chunkProvider.playerChunkMap.getChunkGenerator();
        StructureManager structures = structureManager;
        RegionLimitedWorldAccess region = new RegionLimitedWorldAccess(this, proto);
        generator.createStructures(structures, proto, templates, getSeed());
        generator.buildNoise(region, structures, proto);
        generator.buildBase(region, proto);
        Chunk chunk = new Chunk(this, proto);
        synchronized (chunks) { Chunk c = chunks.putIfAbsent(key, chunk); if (c != null) return c; }
        generator.addDecorations(region, structures);
        generator.addMobs(region);
        return chunk;
    }
}
