// Stand-in for the server internals' BlockLeaves (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BlockLeaves {
    public static final BlockStateInteger DISTANCE = new BlockStateInteger("distance");
    public static final BlockStateBoolean PERSISTENT = new BlockStateBoolean("persistent");
}
