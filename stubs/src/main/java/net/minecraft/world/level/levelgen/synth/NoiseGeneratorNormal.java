// Stand-in for the server internals' (1.17) NoiseGeneratorNormal (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.synth;

import java.util.Random;

public class NoiseGeneratorNormal {
    private final long seed;
    private final int firstOctave;
    private final double[] amplitudes;

    private NoiseGeneratorNormal(long seed, int firstOctave, double[] amplitudes) {
        this.seed = seed;
        this.firstOctave = firstOctave;
        this.amplitudes = amplitudes;
    }

    /** Octave noise from the random, starting at the given octave (2^octave scale), one amplitude per octave. */
    public static NoiseGeneratorNormal a(Random random, int firstOctave, double... amplitudes) {
        return new NoiseGeneratorNormal(random.nextLong(), firstOctave, amplitudes);
    }

    /** The noise value at x, y, z, roughly in [-1, 1]. */
    public double a(double x, double y, double z) {
        // Built on hashed value noise, so values differ from the game's Perlin-based noise for the
        // same seed.
        double value = 0, total = 0, freq = Math.pow(2, firstOctave);
        for (int i = 0; i < amplitudes.length; i++, freq *= 2) {
            value += amplitudes[i] * valueNoise(seed + i, x * freq, y * freq, z * freq);
            total += Math.abs(amplitudes[i]);
        }
        return total == 0 ? 0 : value / total;
    }

    static double lattice(long seed, long x, long y, long z) {
        long h = seed + x * 341873128712L + z * 132897987541L + y * 42317861L;
        h = (h ^ (h >>> 33)) * 0xff51afd7ed558ccdL;
        h = (h ^ (h >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return ((h ^ (h >>> 33)) >>> 11) / (double) (1L << 53) * 2.0 - 1.0;
    }

    private static double smooth(double t) { return t * t * (3 - 2 * t); }

    /** Smoothly interpolated lattice noise in [-1, 1]. */
    static double valueNoise(long seed, double x, double y, double z) {
        final long x0 = (long) Math.floor(x), y0 = (long) Math.floor(y), z0 = (long) Math.floor(z);
        final double fx = smooth(x - x0), fy = smooth(y - y0), fz = smooth(z - z0);
        double r = 0;
        for (int i = 0; i < 8; i++) {
            final int dx = i & 1, dy = (i >> 1) & 1, dz = i >> 2;
            r += (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dz == 1 ? fz : 1 - fz) * lattice(seed, x0 + dx, y0 + dy, z0 + dz);
        }
        return r;
    }
}
