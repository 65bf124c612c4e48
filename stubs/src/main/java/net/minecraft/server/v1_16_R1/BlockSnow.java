// Stand-in for the server internals' BlockSnow (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BlockSnow {
    public static final BlockStateInteger LAYERS = new BlockStateInteger("layers");
}
