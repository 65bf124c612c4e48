// Stand-in for the server internals' (1.17) IChunkAccess (host): only what the plug-in calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;
import net.minecraft.world.level.material.FluidType;

public interface IChunkAccess extends LevelHeightAccessor {
    ChunkCoordIntPair getPos();
    BiomeStorage getBiomeIndex();
    IBlockData getType(BlockPosition pos);
    IBlockData setType(BlockPosition pos, IBlockData data, boolean moved);
    HeightMap a(HeightMap.Type type);
    /** The section at the given section index. */
    ChunkSection b(int index);
    /** Fluid ticks to run once the chunk is live. */
    TickList<FluidType> p();
}
