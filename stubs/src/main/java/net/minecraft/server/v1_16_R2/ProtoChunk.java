// Stand-in for the server internals' ProtoChunk (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ProtoChunk implements IChunkAccess {
    private final ChunkCoordIntPair pos;
    private final ChunkSection[] sections = new ChunkSection[16];
    private final Map<HeightMap.Type, HeightMap> heightMaps = new EnumMap<>(HeightMap.Type.class);
    private final BiomeStorage biomes = new BiomeStorage();
    private final List<BlockPosition> lights = new ArrayList<>();

    public ProtoChunk(ChunkCoordIntPair pos, ChunkConverter converter) { this.pos = pos; }

    @Override public ChunkCoordIntPair getPos() { return pos; }
    @Override public BiomeStorage getBiomeIndex() { return biomes; }
    /** The section at index y (0..15), created on first use. */
    public synchronized ChunkSection a(int y) { if (sections[y] == null) sections[y] = new ChunkSection(y << 4); return sections[y]; }
    @Override public IBlockData getType(BlockPosition p) {
        // Out-of-range y gives AIR here; the server gives VOID_AIR.
        int y = p.getY(); if (y < 0 || y > 255 || sections[y >> 4] == null) return Blocks.AIR.getBlockData();
        return sections[y >> 4].getType(p.getX(), y, p.getZ());
    }
    @Override public IBlockData setType(BlockPosition p, IBlockData data, boolean moved) {
        int y = p.getY(); if (y < 0 || y > 255) return Blocks.AIR.getBlockData();
        IBlockData old = a(y >> 4).setType(p.getX() & 15, y & 15, p.getZ() & 15, data, false);
        // All six maps update here; the server updates only those its chunk status lists.
        for (HeightMap.Type t : HeightMap.Type.values()) a(t).a(p.getX() & 15, y, p.getZ() & 15, data);
        if (data.f() != 0) j(p);
        return old;
    }
    @Override public synchronized HeightMap a(HeightMap.Type type) { return heightMaps.computeIfAbsent(type, HeightMap::new); }
    @Override public int getHighestBlock(HeightMap.Type type, int x, int z) { return a(type).a(x & 15, z & 15) - 1; }
    /** Records a light source position. */
    public void j(BlockPosition p) { lights.add(p); }
}
