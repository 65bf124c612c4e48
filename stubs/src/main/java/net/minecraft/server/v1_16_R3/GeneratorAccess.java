// Stand-in for the server internals' (v1_16_R3) GeneratorAccess (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public interface GeneratorAccess {
    IBlockData getType(BlockPosition pos);
    boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags);
}
