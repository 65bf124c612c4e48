// Stand-in for the server internals' (1.17) BlockColumn (host): only what the plug-in calls.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.IBlockData;

public class BlockColumn {
    private final int minY;
    private final IBlockData[] column;
    public BlockColumn(int minY, IBlockData[] column) { this.minY = minY; this.column = column; }
}
