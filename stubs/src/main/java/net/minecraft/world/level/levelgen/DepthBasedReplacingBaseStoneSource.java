// Stand-in for the server internals' (1.17) DepthBasedReplacingBaseStoneSource (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.IBlockData;

public class DepthBasedReplacingBaseStoneSource implements BaseStoneSource {
    private final long seed;
    private final IBlockData normal;
    private final IBlockData deep;

    public DepthBasedReplacingBaseStoneSource(long seed, IBlockData normal, IBlockData deep, GeneratorSettingBase settings) {
        this.seed = seed;
        this.normal = normal;
        this.deep = deep;
    }

    /** Deep stone below y 0, mixed in up to y 8, the normal stone above. */
    @Override
    public IBlockData getBaseBlock(int x, int y, int z) {
        if (y < 0) return deep;
        if (y > 8) return normal;
        final SeededRandom random = new SeededRandom();
        random.a(seed, x, y, z);
        return random.nextDouble() < (8 - y) / 8.0 ? deep : normal;
    }
}
