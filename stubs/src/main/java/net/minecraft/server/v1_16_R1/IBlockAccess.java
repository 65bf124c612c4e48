// Stand-in for the server internals' IBlockAccess (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public interface IBlockAccess {
    IBlockData getType(BlockPosition pos);
}
