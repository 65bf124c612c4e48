// Stand-in for the server internals' (1.17) BlockStateBoolean (host): only what the plug-in calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateBoolean extends IBlockState<Boolean> {
    public BlockStateBoolean(String name) { super(name, false); }
}
