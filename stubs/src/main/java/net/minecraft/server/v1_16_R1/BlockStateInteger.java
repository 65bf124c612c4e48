// Stand-in for the server internals' BlockStateInteger (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class BlockStateInteger extends IBlockState<Integer> {
    public BlockStateInteger(String name) { super(name); }
}
