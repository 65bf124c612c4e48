// Stand-in for the server internals' (v1_16_R3) IChunkAccess (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public interface IChunkAccess {
    ChunkCoordIntPair getPos();
    BiomeStorage getBiomeIndex();
    IBlockData getType(BlockPosition pos);
    IBlockData setType(BlockPosition pos, IBlockData data, boolean moved);
    HeightMap a(HeightMap.Type type);

    default int getHighestBlock(HeightMap.Type type, int x, int z) {
        return a(type).a(x & 15, z & 15) - 1;
    }
}
