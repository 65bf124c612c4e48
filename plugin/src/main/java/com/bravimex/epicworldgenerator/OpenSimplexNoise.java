/*
 * Two-dimensional simplex noise built on PerlinNoise's seeded permutation table. noise(x, y) skews
 * the input onto a triangle grid and finds the three corners of the point's triangle. It sums a
 * gradient contribution from each corner, weighted by a falloff, and then scales the sum. The
 * one-argument form samples along y = 0.
 */
package com.bravimex.epicworldgenerator;

/**
 * Simplex variant of the gradient noise, chosen by the world's simplex option.
 */
public class OpenSimplexNoise extends PerlinNoise {
    /**
     * These are the standard 2D skew and unskew factors: F2 = (sqrt 3 - 1) / 2, about 0.366, and
     * G2 = (3 - sqrt 3) / 6, about 0.211.
     */
    private static final double F2 = 0.5D * (Math.sqrt(3.0D) - 1.0D);
    private static final double G2 = (3.0D - Math.sqrt(3.0D)) / 6.0D;
    private static final int[][] GRAD = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    public OpenSimplexNoise(long seed) {
        super(seed);
    }

    public OpenSimplexNoise() {
        this(System.nanoTime());
    }

    @Override
    public float noise(float x) {
        return noise(x, 0.0F);
    }

    @Override
    public float noise(float xin, float yin) {
        double s = (xin + yin) * F2;
        int i = (int) Math.floor(xin + s), j = (int) Math.floor(yin + s);
        double t = (i + j) * G2;
        double x0 = xin - (i - t), y0 = yin - (j - t);
        // The middle corner steps along x first when x0 > y0; for x0 = 0.3 and y0 = 0.1 it is (1,
        // 0).
        int i1 = x0 > y0 ? 1 : 0, j1 = x0 > y0 ? 0 : 1;
        double x1 = x0 - i1 + G2, y1 = y0 - j1 + G2;
        double x2 = x0 - 1.0D + 2.0D * G2, y2 = y0 - 1.0D + 2.0D * G2;
        int ii = i & 255, jj = j & 255;
        double n = corner(perm[ii + perm[jj]], x0, y0) + corner(perm[ii + i1 + perm[jj + j1]], x1, y1)
                + corner(perm[ii + 1 + perm[jj + 1]], x2, y2);
        return (float) (70.0D * n);
    }

    private static double corner(int hash, double x, double y) {
        // A corner farther away than radius sqrt 0.5 contributes nothing, so each corner's
        // influence stays local.
        double t = 0.5D - x * x - y * y;
        if (t < 0) {
            return 0.0D;
        }
        int[] g = GRAD[hash & 7];
        t *= t;
        return t * t * (g[0] * x + g[1] * y);
    }
}
