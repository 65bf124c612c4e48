// Stand-in for the server internals' (1.17) BlockSnow (host): only what the plug-in calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateInteger;

public class BlockSnow {
    public static final BlockStateInteger b = new BlockStateInteger("layers", 1, 8);
}
