// Stand-in for the server internals' (1.17) BlockTallPlant (host): only what the plug-in calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockPropertyDoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.BlockStateEnum;

public class BlockTallPlant {
    public static final BlockStateEnum<BlockPropertyDoubleBlockHalf> a = new BlockStateEnum<>("half", BlockPropertyDoubleBlockHalf.b);
}
