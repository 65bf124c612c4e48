// Stand-in for the server internals' (1.17) BlockStairs (host): only what the plug-in calls.
package net.minecraft.world.level.block;

import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.block.state.properties.BlockStateEnum;

public class BlockStairs {
    public static final BlockStateEnum<EnumDirection> a = new BlockStateEnum<>("facing", EnumDirection.NORTH);
}
