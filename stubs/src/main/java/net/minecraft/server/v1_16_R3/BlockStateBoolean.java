// Stand-in for the server internals' (v1_16_R3) BlockStateBoolean (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BlockStateBoolean extends IBlockState<Boolean> {
    public BlockStateBoolean(String name) { super(name, false); }
}
