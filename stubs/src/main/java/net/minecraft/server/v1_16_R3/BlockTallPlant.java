// Stand-in for the server internals' (v1_16_R3) BlockTallPlant (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockTallPlant {
    public static final BlockStateEnum<BlockPropertyDoubleBlockHalf> HALF = new BlockStateEnum<>("half", BlockPropertyDoubleBlockHalf.LOWER);
}
