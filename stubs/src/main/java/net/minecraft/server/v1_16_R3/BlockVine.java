// Stand-in for the server internals' (v1_16_R3) BlockVine (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockVine {
    public static final BlockStateBoolean NORTH = new BlockStateBoolean("north");
    public static final BlockStateBoolean SOUTH = new BlockStateBoolean("south");
    public static final BlockStateBoolean WEST = new BlockStateBoolean("west");
    public static final BlockStateBoolean EAST = new BlockStateBoolean("east");
}
