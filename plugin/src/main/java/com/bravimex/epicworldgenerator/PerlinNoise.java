/*
 * The constructor builds a seeded permutation table once, and the table hashes lattice points for
 * gradient noise. noise3D finds the unit cube around the point and smooths the fractional offsets
 * with fade. It dots a gradient from grad at each of the eight corners and blends the results with
 * nested lerps. The shorter noise methods fix the missing axes at 0.
 */
package com.bravimex.epicworldgenerator;

import java.util.Random;

/**
 * Seeded gradient (Perlin) noise in one, two and three dimensions; values lie roughly in [-1, 1].
 */
public class PerlinNoise {
    /**
     * Holds the 256-entry shuffle twice, so sums such as perm[X + 1] + Y + 1 stay below 512
     * without wrapping.
     */
    protected final int[] perm = new int[512];

    public PerlinNoise(long seed) {
        Random random = new Random(seed);
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) {
            p[i] = i;
        }
        // Fisher-Yates shuffle driven by java.util.Random, so the same seed always yields the same
        // table.
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < 512; i++) {
            perm[i] = p[i & 255];
        }
    }

    public float noise(float x) {
        return (float) noise3D(x, 0.0D, 0.0D);
    }

    public float noise(float x, float z) {
        return (float) noise3D(x, z, 0.0D);
    }

    public double noise3D(double x, double y, double z) {
        int fx = (int) Math.floor(x), fy = (int) Math.floor(y), fz = (int) Math.floor(z);
        int X = fx & 255, Y = fy & 255, Z = fz & 255;
        x -= fx;
        y -= fy;
        z -= fz;
        double u = fade(x), v = fade(y), w = fade(z);
        int A = perm[X] + Y, AA = perm[A] + Z, AB = perm[A + 1] + Z;
        int B = perm[X + 1] + Y, BA = perm[B] + Z, BB = perm[B + 1] + Z;
        return lerp(w, lerp(v, lerp(u, grad(perm[AA], x, y, z), grad(perm[BA], x - 1, y, z)),
                        lerp(u, grad(perm[AB], x, y - 1, z), grad(perm[BB], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(perm[AA + 1], x, y, z - 1), grad(perm[BA + 1], x - 1, y, z - 1)),
                        lerp(u, grad(perm[AB + 1], x, y - 1, z - 1), grad(perm[BB + 1], x - 1, y - 1, z - 1))));
    }

    private static double fade(double t) {
        // Evaluates 6t^5 - 15t^4 + 10t^3, whose slope is zero at both 0 and 1; fade(0.5) = 0.5.
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double grad(int hash, double x, double y, double z) {
        // The low four bits pick the gradient; for h = 13 the result is -y + z.
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }
}
