// Stand-in for the server internals' IChunkAccess (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public interface IChunkAccess extends IBlockAccess {
    ChunkCoordIntPair getPos();
    BiomeStorage getBiomeIndex();
    IBlockData setType(BlockPosition pos, IBlockData data, boolean moved);
    HeightMap a(HeightMap.Type type);
    int getHighestBlock(HeightMap.Type type, int x, int z);
}
