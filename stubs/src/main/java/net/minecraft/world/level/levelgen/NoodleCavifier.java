// Stand-in for the server internals' (1.17) NoodleCavifier (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.synth.NoiseGeneratorNormal;

public class NoodleCavifier {
    private final NoiseGeneratorNormal toggle, thickness, ridgeA, ridgeB;

    public NoodleCavifier(long seed) {
        final SimpleRandomSource random = new SimpleRandomSource(seed);
        this.toggle = NoiseGeneratorNormal.a(random, -8, 1.0);
        this.thickness = NoiseGeneratorNormal.a(random, -8, 1.0);
        this.ridgeA = NoiseGeneratorNormal.a(random, -7, 1.0);
        this.ridgeB = NoiseGeneratorNormal.a(random, -7, 1.0);
    }

    private static void fill(NoiseGeneratorNormal noise, double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) {
        for (int i = 0; i < column.length; i++) column[i] = noise.a(cellX * 4, (firstCellY + i) * 8, cellZ * 4);
    }

    public void a(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) { fill(toggle, column, cellX, cellZ, firstCellY, cellCountY); }
    public void b(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) { fill(thickness, column, cellX, cellZ, firstCellY, cellCountY); }
    public void c(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) { fill(ridgeA, column, cellX, cellZ, firstCellY, cellCountY); }
    public void d(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY) { fill(ridgeB, column, cellX, cellZ, firstCellY, cellCountY); }

    /** Cuts noodle caves where both ridges are near zero and the toggle is on. */
    public double a(double density, int x, int y, int z, double toggle, double thickness, double ridgeA, double ridgeB, int minY) {
        if (y < minY + 4 || toggle < 0) return density;
        final double ridge = Math.max(Math.abs(ridgeA), Math.abs(ridgeB)) * 1.5 - (0.05 + 0.05 * thickness);
        return Math.min(density, ridge);
    }
}
