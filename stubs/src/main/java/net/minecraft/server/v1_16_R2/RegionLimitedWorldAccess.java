// Stand-in for the server internals' RegionLimitedWorldAccess (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.List;

public class RegionLimitedWorldAccess implements GeneratorAccessSeed {
    private final WorldServer world;
    private final ChunkCoordIntPair center;
    private final List<IChunkAccess> b = new ArrayList<>();

    /** The region of the centre chunk and its loaded neighbours. */
    public RegionLimitedWorldAccess(WorldServer world, IChunkAccess center) {
        this.world = world;
        this.center = center.getPos();
        b.add(center);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            if ((dx != 0 || dz != 0) && world.isLoaded(this.center.x + dx, this.center.z + dz)) b.add(world.getChunkAt(this.center.x + dx, this.center.z + dz).getProto());
    }

    /** Chunk x of the centre chunk. */
    public int a() { return center.x; }
    /** Chunk z of the centre chunk. */
    public int b() { return center.z; }
    @Override public long getSeed() { return world.getSeed(); }
    @Override public WorldServer getMinecraftWorld() { return world; }
    public boolean isChunkLoaded(int x, int z) { return chunk(x, z) != null; }
    private IChunkAccess chunk(int cx, int cz) { for (IChunkAccess c : b) if (c.getPos().x == cx && c.getPos().z == cz) return c; return null; }
    /**
     * A chunk outside the region reads as air here; the server throws instead.
     */
    @Override public IBlockData getType(BlockPosition pos) { IChunkAccess c = chunk(pos.getX() >> 4, pos.getZ() >> 4); return c == null ? Blocks.AIR.getBlockData() : c.getType(pos); }
    @Override public boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags) {
        IChunkAccess c = chunk(pos.getX() >> 4, pos.getZ() >> 4);
        if (c == null) return false;
        c.setType(pos, data, false);
        return true;
    }
    public int a(HeightMap.Type type, int x, int z) { IChunkAccess c = chunk(x >> 4, z >> 4); return c == null ? 0 : c.a(type).a(x & 15, z & 15); }
    public BiomeBase getBiome(BlockPosition pos) {
        // Reads the centre chunk's storage for any position; the server's getBiome goes through
        // its biome manager.
        BiomeBase biome = b.get(0).getBiomeIndex().getBiome(pos.getX(), pos.getY(), pos.getZ());
        return biome != null ? biome : world.getChunkProvider().chunkGenerator.getWorldChunkManager().getBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
    }
}
