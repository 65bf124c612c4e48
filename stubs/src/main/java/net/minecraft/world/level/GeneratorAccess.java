// Stand-in for the server internals' (1.17) GeneratorAccess (host): only what the plug-in calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;

public interface GeneratorAccess extends LevelHeightAccessor {
    IBlockData getType(BlockPosition pos);
    boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags);
}
