// Stand-in for the server internals' (1.17) Aquifer (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.synth.NoiseGeneratorNormal;

public interface Aquifer {
    /** The state for a block of the given density: stone when solid, else fluid below the water level, else air. */
    IBlockData a(BaseStoneSource stone, int x, int y, int z, double density);

    /** Whether placed fluids should get a tick. */
    boolean a();

    /** Fluid up to sea level everywhere. */
    static Aquifer a(int seaLevel, IBlockData fluid) {
        return new Aquifer() {
            @Override public IBlockData a(BaseStoneSource stone, int x, int y, int z, double density) {
                return density > 0 ? stone.getBaseBlock(x, y, z) : y < seaLevel ? fluid : Blocks.a.getBlockData();
            }
            @Override public boolean a() { return false; }
        };
    }

    /** Underground water whose level varies with the noise; sea level above ground. */
    static Aquifer a(ChunkCoordIntPair chunk, NoiseGeneratorNormal barrier, NoiseGeneratorNormal waterLevel, NoiseGeneratorNormal lava, GeneratorSettingBase settings, NoiseSampler sampler, int minY, int height) {
        return new Aquifer() {
            private boolean fluidPlaced;
            @Override public IBlockData a(BaseStoneSource stone, int x, int y, int z, double density) {
                if (density > 0) { fluidPlaced = false; return stone.getBaseBlock(x, y, z); }
                final int level = settings.g() - 8 + (int) (waterLevel.a(x / 64.0, 0, z / 64.0) * 16);
                if (y < Math.min(level, settings.g()) && Math.abs(barrier.a(x / 16.0, y / 16.0, z / 16.0)) > 0.1) {
                    fluidPlaced = true;
                    return y < minY + 10 && lava.a(x / 64.0, y / 64.0, z / 64.0) > 0.3 ? net.minecraft.world.level.block.Block.a("lava", net.minecraft.world.level.material.Material.LAVA).getBlockData() : settings.d();
                }
                fluidPlaced = false;
                return Blocks.a.getBlockData();
            }
            @Override public boolean a() { return fluidPlaced; }
        };
    }
}
