// Stand-in for the server internals' (v1_16_R3) BlockLeaves (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockLeaves {
    public static final BlockStateBoolean PERSISTENT = new BlockStateBoolean("persistent");
    public static final BlockStateInteger DISTANCE = new BlockStateInteger("distance", 1, 7);
}
