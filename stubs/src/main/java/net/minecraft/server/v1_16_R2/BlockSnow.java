// Stand-in for the server internals' BlockSnow (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class BlockSnow {
    public static final BlockStateInteger LAYERS = new BlockStateInteger("layers");
}
