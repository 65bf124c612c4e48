// Stand-in for the server internals' (1.17) NoiseInterpolator (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.ChunkCoordIntPair;

/** Trilinear interpolation of a noise sampled at cell corners, walked one x slice of cells at a time. */
public class NoiseInterpolator {
    private final int cellCountY, cellCountZ, firstCellX, firstCellY, firstCellZ;
    private final NoiseColumnSampler sampler;
    private double[][] slice0, slice1;
    private double n000, n001, n100, n101, n010, n011, n110, n111;
    private double n00, n10, n01, n11, n0, n1;

    public NoiseInterpolator(int cellCountX, int cellCountY, int cellCountZ, ChunkCoordIntPair chunk, int firstCellY, NoiseColumnSampler sampler) {
        this.cellCountY = cellCountY;
        this.cellCountZ = cellCountZ;
        this.firstCellX = chunk.b * cellCountX;
        this.firstCellY = firstCellY;
        this.firstCellZ = chunk.c * cellCountZ;
        this.sampler = sampler;
        this.slice0 = new double[cellCountZ + 1][cellCountY + 1];
        this.slice1 = new double[cellCountZ + 1][cellCountY + 1];
    }

    private void fill(double[][] slice, int cellX) {
        for (int z = 0; z <= cellCountZ; z++) sampler.fillNoiseColumn(slice[z], cellX, firstCellZ + z, firstCellY, cellCountY);
    }

    /** Samples the first slice. */
    public void a() { fill(slice0, firstCellX); }

    /** Samples the slice after cell x. */
    public void a(int cellX) { fill(slice1, firstCellX + cellX + 1); }

    /** Takes the corners of the cell at y, z. */
    public void a(int cellY, int cellZ) {
        n000 = slice0[cellZ][cellY]; n001 = slice0[cellZ + 1][cellY]; n100 = slice1[cellZ][cellY]; n101 = slice1[cellZ + 1][cellY];
        n010 = slice0[cellZ][cellY + 1]; n011 = slice0[cellZ + 1][cellY + 1]; n110 = slice1[cellZ][cellY + 1]; n111 = slice1[cellZ + 1][cellY + 1];
    }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    public void a(double dy) { n00 = lerp(dy, n000, n010); n10 = lerp(dy, n100, n110); n01 = lerp(dy, n001, n011); n11 = lerp(dy, n101, n111); }
    public void b(double dx) { n0 = lerp(dx, n00, n10); n1 = lerp(dx, n01, n11); }
    public double c(double dz) { return lerp(dz, n0, n1); }

    /** Moves on to the next x slice. */
    public void b() { final double[][] t = slice0; slice0 = slice1; slice1 = t; }

    @FunctionalInterface
    public interface NoiseColumnSampler {
        void fillNoiseColumn(double[] column, int cellX, int cellZ, int firstCellY, int cellCountY);
    }
}
