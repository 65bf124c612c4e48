// Stand-in for the server internals' BlockStateBoolean (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BlockStateBoolean extends IBlockState<Boolean> {
    public BlockStateBoolean(String name) { super(name); }
}
