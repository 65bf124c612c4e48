// Stand-in for the server internals' NoiseGeneratorPerlin (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.Random;

public class NoiseGeneratorPerlin {
    private final int[] p = new int[512];
    private final double ox, oy, oz;
    public NoiseGeneratorPerlin(Random r) {
        ox = r.nextDouble() * 256; oy = r.nextDouble() * 256; oz = r.nextDouble() * 256;
        for (int i = 0; i < 256; i++) p[i] = i;
        for (int i = 0; i < 256; i++) { int j = r.nextInt(256 - i) + i; int t = p[i]; p[i] = p[j]; p[j] = t; p[i + 256] = p[i]; }
    }
    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }
    private static double grad(int h, double x, double y, double z) { h &= 15; double u = h < 8 ? x : y, v = h < 4 ? y : h == 12 || h == 14 ? x : z; return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v); }
    /** Improved Perlin noise; yScale and yMax quantise the y offset as the server does. */
    public double a(double x, double y, double z, double yScale, double yMax) {
        x += ox; y += oy; z += oz;
        int X = (int) Math.floor(x), Y = (int) Math.floor(y), Z = (int) Math.floor(z);
        x -= X; y -= Y; z -= Z;
        // When yMax is negative this still takes it as the limit; the server then uses the
        // fractional y instead.
        double yq = yScale != 0 ? Math.floor(Math.min(yMax, y) / yScale + 1.0E-7) * yScale : 0;
        double yy = y - yq;
        X &= 255; Y &= 255; Z &= 255;
        double u = fade(x), v = fade(y), w = fade(z);
        int A = p[X] + Y, AA = p[A] + Z, AB = p[A + 1] + Z, B = p[X + 1] + Y, BA = p[B] + Z, BB = p[B + 1] + Z;
        return MathHelper.a(u, v, w, grad(p[AA], x, yy, z), grad(p[BA], x - 1, yy, z), grad(p[AB], x, yy - 1, z), grad(p[BB], x - 1, yy - 1, z),
            grad(p[AA + 1], x, yy, z - 1), grad(p[BA + 1], x - 1, yy, z - 1), grad(p[AB + 1], x, yy - 1, z - 1), grad(p[BB + 1], x - 1, yy - 1, z - 1));
    }
}
