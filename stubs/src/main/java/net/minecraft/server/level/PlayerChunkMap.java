// Stand-in for the server internals' (1.17) PlayerChunkMap (host): only what the plug-in calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.DefinedStructureManager;

/** Generates chunks with its chunk generator: structures, noise and base per chunk, then decoration and mobs over a 3x3 region. */
public class PlayerChunkMap {
    private final WorldServer world;
    private ChunkGenerator r;
    private final StructureManager structureManager;
    private final Map<Long, ProtoChunk> protoChunks = new HashMap<>();
    /**
     * Generated chunks stay here for the life of this map; nothing is unloaded or saved as the
     * server does.
     */
    private final Map<Long, Chunk> chunks = new HashMap<>();
    private final java.util.Set<Long> decorating = new java.util.HashSet<>();

    public PlayerChunkMap(WorldServer world, ChunkGenerator generator) {
        this.world = world;
        this.r = generator;
        this.structureManager = new StructureManager(world, world.getGeneratorSettings());
    }

    StructureManager getStructureManager() { return structureManager; }

    private static long key(int x, int z) { return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32; }

    /**
     * Runs every step on the calling thread and skips the structure-reference, biome, carver and
     * light steps that the server runs around these.
     */
    synchronized Chunk getChunk(int x, int z, boolean generate) {
        Chunk chunk = chunks.get(key(x, z));
        if (chunk != null || !generate) return chunk;
        // A chunk asked for while it is being decorated is handed out as it stands.
        if (decorating.contains(key(x, z))) return new Chunk(world, protoChunks.get(key(x, z)));
        final List<IChunkAccess> region = new ArrayList<>(9);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) region.add(base(x + dx, z + dz));
        final RegionLimitedWorldAccess access = new RegionLimitedWorldAccess(world, region);
        decorating.add(key(x, z));
        try {
            r.addDecorations(access, structureManager);
            r.addMobs(access);
        } finally {
            decorating.remove(key(x, z));
        }
        chunk = new Chunk(world, protoChunks.get(key(x, z)));
        chunks.put(key(x, z), chunk);
        return chunk;
    }

    private ProtoChunk base(int x, int z) {
        ProtoChunk proto = protoChunks.get(key(x, z));
        if (proto == null) {
            proto = new ProtoChunk(new ChunkCoordIntPair(x, z), null, world);
            r.createStructures(world.t(), structureManager, proto, new DefinedStructureManager(), world.getSeed());
            r.buildNoise(Runnable::run, structureManager, proto).join();
            r.buildBase(new RegionLimitedWorldAccess(world, Collections.singletonList(proto)), proto);
            protoChunks.put(key(x, z), proto);
        }
        return proto;
    }
}
