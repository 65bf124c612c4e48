// Stand-in for the server internals' (1.17) BlockStateInteger (host): only what the plug-in calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateInteger extends IBlockState<Integer> {
    private final int min, max;
    public BlockStateInteger(String name, int min, int max) { super(name, min); this.min = min; this.max = max; }
    public boolean accepts(int value) { return value >= min && value <= max; }
}
