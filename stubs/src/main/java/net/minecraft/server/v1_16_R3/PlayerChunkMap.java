// Stand-in for the server internals' (v1_16_R3) PlayerChunkMap (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Generates chunks with its chunk generator: noise and base per chunk, then decoration over a 3x3 region. */
public class PlayerChunkMap {
    private final WorldServer world;
    private ChunkGenerator chunkGenerator;
    private final Map<Long, ProtoChunk> protoChunks = new HashMap<>();
    private final Map<Long, Chunk> chunks = new HashMap<>();
    private final java.util.Set<Long> decorating = new java.util.HashSet<>();

    public PlayerChunkMap(WorldServer world, ChunkGenerator chunkGenerator) {
        this.world = world;
        this.chunkGenerator = chunkGenerator;
    }

    private static long key(int x, int z) { return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32; }

    synchronized Chunk getChunk(int x, int z, boolean generate) {
        Chunk chunk = chunks.get(key(x, z));
        if (chunk != null || !generate) return chunk;
        // A chunk asked for while it is being decorated is handed out as it stands.
        if (decorating.contains(key(x, z))) return new Chunk(world, protoChunks.get(key(x, z)));
        final StructureManager structureManager = new StructureManager(world, world.worldDataServer.getGeneratorSettings());
        final List<IChunkAccess> region = new ArrayList<>(9);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) region.add(base(x + dx, z + dz, structureManager));
        decorating.add(key(x, z));
        try {
            chunkGenerator.addDecorations(new RegionLimitedWorldAccess(world, region), structureManager);
        } finally {
            decorating.remove(key(x, z));
        }
        chunk = new Chunk(world, protoChunks.get(key(x, z)));
        chunks.put(key(x, z), chunk);
        return chunk;
    }

    private ProtoChunk base(int x, int z, StructureManager structureManager) {
        ProtoChunk proto = protoChunks.get(key(x, z));
        if (proto == null) {
            proto = new ProtoChunk(new ChunkCoordIntPair(x, z), null);
            chunkGenerator.buildNoise(world, structureManager, proto);
            chunkGenerator.buildBase(new RegionLimitedWorldAccess(world, Collections.singletonList(proto)), proto);
            protoChunks.put(key(x, z), proto);
        }
        return proto;
    }
}
