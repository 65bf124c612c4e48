// Stand-in for the server internals' BlockTallPlant (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class BlockTallPlant {
    public static final BlockStateEnum<BlockPropertyDoubleBlockHalf> HALF = new BlockStateEnum<>("half");
}
