// Stand-in for the server internals' BlockColumn (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BlockColumn implements IBlockAccess {
    private final IBlockData[] states;
    public BlockColumn(IBlockData[] states) { this.states = states; }
    @Override public IBlockData getType(BlockPosition pos) { int y = pos.getY(); return y >= 0 && y < states.length && states[y] != null ? states[y] : Blocks.AIR.getBlockData(); }
}
