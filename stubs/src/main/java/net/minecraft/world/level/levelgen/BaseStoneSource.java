// Stand-in for the server internals' (1.17) BaseStoneSource (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.IBlockData;

public interface BaseStoneSource {
    IBlockData getBaseBlock(int x, int y, int z);
}
