// Stand-in for the server internals' (v1_16_R3) ProtoChunk (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.EnumMap;
import java.util.Map;

public class ProtoChunk implements IChunkAccess {
    private final ChunkCoordIntPair pos;
    private final ChunkSection[] sections = new ChunkSection[16];
    private final Map<HeightMap.Type, HeightMap> heightMaps = new EnumMap<>(HeightMap.Type.class);
    private final BiomeStorage biomes = new BiomeStorage();

    /**
     * The converter argument is ignored here; the server class keeps it for upgrading older chunk
     * data.
     */
    public ProtoChunk(ChunkCoordIntPair pos, ChunkConverter converter) { this.pos = pos; }

    @Override public ChunkCoordIntPair getPos() { return pos; }
    @Override public BiomeStorage getBiomeIndex() { return biomes; }

    /** The section at the given section index (y >> 4), created empty when missing. */
    public synchronized ChunkSection a(int index) {
        if (sections[index] == null) sections[index] = new ChunkSection(index << 4);
        return sections[index];
    }

    @Override
    public synchronized HeightMap a(HeightMap.Type type) {
        return heightMaps.computeIfAbsent(type, t -> new HeightMap(this, t));
    }

    @Override
    public IBlockData getType(BlockPosition pos) {
        final int y = pos.getY();
        // Heights outside 0 to 255 give plain air here, where the server class returns void air.
        if (y < 0 || y > 255 || sections[y >> 4] == null) return Blocks.AIR.getBlockData();
        return sections[y >> 4].getType(pos.getX() & 15, y & 15, pos.getZ() & 15);
    }

    @Override
    public IBlockData setType(BlockPosition pos, IBlockData data, boolean moved) {
        final int y = pos.getY();
        if (y < 0 || y > 255) return null;
        final IBlockData old = a(y >> 4).setType(pos.getX() & 15, y & 15, pos.getZ() & 15, data, false);
        for (HeightMap.Type type : HeightMap.Type.values()) a(type).a(pos.getX() & 15, y, pos.getZ() & 15, data);
        return old;
    }

    ChunkSection[] getSections() { return sections; }
}
