// Stand-in for the server internals' (1.17) BlockStateEnum (host): only what the plug-in calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateEnum<T extends Enum<T>> extends IBlockState<T> {
    public BlockStateEnum(String name, T defaultValue) { super(name, defaultValue); }
}
