// Stand-in for the server internals' (v1_16_R3) BlockStateEnum (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockStateEnum<T extends Enum<T>> extends IBlockState<T> {
    public BlockStateEnum(String name, T defaultValue) { super(name, defaultValue); }
}
