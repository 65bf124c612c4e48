// Stand-in for the server internals' (1.17) BlockLeaves (host): only what the plug-in calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateBoolean;
import net.minecraft.world.level.block.state.properties.BlockStateInteger;

public class BlockLeaves {
    public static final BlockStateInteger b = new BlockStateInteger("distance", 1, 7);
    public static final BlockStateBoolean c = new BlockStateBoolean("persistent");
}
