// Stand-in for the server internals' (v1_16_R3) BlockStairs (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockStairs {
    public static final BlockStateEnum<EnumDirection> FACING = new BlockStateEnum<>("facing", EnumDirection.NORTH);
}
