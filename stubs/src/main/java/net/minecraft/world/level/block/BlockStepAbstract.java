// Stand-in for the server internals' (1.17) BlockStepAbstract (host): only what the plug-in calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockPropertySlabType;
import net.minecraft.world.level.block.state.properties.BlockStateEnum;

public class BlockStepAbstract {
    public static final BlockStateEnum<BlockPropertySlabType> a = new BlockStateEnum<>("type", BlockPropertySlabType.b);
}
