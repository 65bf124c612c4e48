// Stand-in for the server internals' BlockStateEnum (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BlockStateEnum<T extends Enum<T>> extends IBlockState<T> {
    public BlockStateEnum(String name) { super(name); }
}
