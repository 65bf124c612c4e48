// Stand-in for the server internals' (v1_16_R3) BlockStepAbstract (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockStepAbstract {
    public static final BlockStateEnum<BlockPropertySlabType> a = new BlockStateEnum<>("type", BlockPropertySlabType.BOTTOM);
}
