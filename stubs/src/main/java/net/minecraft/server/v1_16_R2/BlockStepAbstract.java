// Stand-in for the server internals' BlockStepAbstract (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class BlockStepAbstract {
    public static final BlockStateEnum<BlockPropertySlabType> a = new BlockStateEnum<>("type");
}
