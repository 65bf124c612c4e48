// Stand-in for the server internals' (1.17) OreVeinifier (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import java.util.Random;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.synth.NoiseGeneratorNormal;
import net.minecraft.world.level.material.Material;

public class OreVeinifier {
    private final IBlockData defaultBlock;
    private final NoiseGeneratorNormal toggle, ridge, gap;

    public OreVeinifier(long seed, IBlockData defaultBlock, int cellWidth, int cellHeight, int minY) {
        final SimpleRandomSource random = new SimpleRandomSource(seed);
        this.defaultBlock = defaultBlock;
        this.toggle = NoiseGeneratorNormal.a(random, -8, 1.0);
        this.ridge = NoiseGeneratorNormal.a(random, -7, 1.0);
        this.gap = NoiseGeneratorNormal.a(random, -5, 1.0);
    }

    private static void fill(NoiseGeneratorNormal noise, double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) {
        for (int i = 0; i < column.length; i++) column[i] = noise.a(cellX * 4, (firstCellY + i) * 8, cellZ * 4);
    }

    public void a(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) { fill(toggle, column, cellX, cellZ, firstCellY, cellCountY); }
    public void b(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) { fill(ridge, column, cellX, cellZ, firstCellY, cellCountY); }
    public void c(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) { fill(gap, column, cellX, cellZ, firstCellY, cellCountY); }

    /** Ore along thin ridges: copper where the toggle is positive, iron where it is negative, else the default block. */
    public IBlockData a(Random random, int x, int y, int z, double toggle, double ridge, double gap) {
        // Unlike the real veinifier, this one ignores vein height ranges and never places filler
        // stone or raw-ore blocks. It only picks between two ore names by the sign of the toggle.
        if (Math.abs(ridge) < 0.08 && gap > -0.3 && random.nextFloat() < 0.7f)
            return Block.a(toggle > 0 ? "copper_ore" : "iron_ore", Material.STONE).getBlockData();
        return defaultBlock;
    }
}
