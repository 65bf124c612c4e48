// Stand-in for the server internals' GeneratorAccess (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public interface GeneratorAccess extends IBlockAccess {
    boolean setTypeAndData(BlockPosition pos, IBlockData data, int flags);
    long getSeed();
}
