// Stand-in for the server internals' (v1_16_R3) RegionLimitedWorldAccess (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.List;

public class RegionLimitedWorldAccess implements GeneratorAccessSeed {
    private final WorldServer world;
    private final List<IChunkAccess> b;
    private final ChunkCoordIntPair center;

    /** A write window over the given chunks; the middle one is the chunk being worked on. */
    public RegionLimitedWorldAccess(WorldServer world, List<IChunkAccess> chunks) {
        this.world = world;
        this.b = chunks;
        this.center = chunks.get(chunks.size() / 2).getPos();
    }

    public int a() { return center.x; }
    public int b() { return center.z; }

    private IChunkAccess chunk(int x, int z) {
        for (IChunkAccess chunk : b) if (chunk.getPos().x == x && chunk.getPos().z == z) return chunk;
        return null;
    }

    public boolean isChunkLoaded(int x, int z) { return chunk(x, z) != null; }

    @Override public long getSeed() { return world.getSeed(); }
    @Override public WorldServer getMinecraftWorld() { return world; }

    @Override
    public IBlockData getType(BlockPosition pos) {
        final IChunkAccess chunk = chunk(pos.getX() >> 4, pos.getZ() >> 4);
        // Outside the window this gives air; the server throws instead.
        return chunk == null ? Blocks.AIR.getBlockData() : chunk.getType(pos);
    }

    @Override
    public boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags) {
        final IChunkAccess chunk = chunk(pos.getX() >> 4, pos.getZ() >> 4);
        if (chunk == null || pos.getY() < 0 || pos.getY() > 255) return false;
        chunk.setType(pos, data, false);
        return true;
    }

    /** Height of the column at block x, z from the chunk's height map. */
    public int a(HeightMap.Type type, int x, int z) {
        final IChunkAccess chunk = chunk(x >> 4, z >> 4);
        return chunk == null ? 0 : chunk.a(type).a(x & 15, z & 15);
    }
}
