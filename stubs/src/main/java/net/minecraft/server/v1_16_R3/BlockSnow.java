// Stand-in for the server internals' (v1_16_R3) BlockSnow (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockSnow {
    public static final BlockStateInteger LAYERS = new BlockStateInteger("layers", 1, 8);
}
