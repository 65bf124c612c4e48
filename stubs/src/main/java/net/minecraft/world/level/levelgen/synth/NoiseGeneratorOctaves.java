// Stand-in for the server internals' (1.17) NoiseGeneratorOctaves (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.synth;

import java.util.Random;
import java.util.stream.IntStream;

public class NoiseGeneratorOctaves {
    private final long seed;
    private final int[] octaves;

    public NoiseGeneratorOctaves(Random random, IntStream octaves) {
        this.seed = random.nextLong();
        this.octaves = octaves.toArray();
    }

    /** Summed octaves at x, y, z. */
    public double a(double x, double y, double z) {
        // Value noise here, so results differ from the game's Perlin octaves.
        double value = 0;
        for (int octave : octaves) {
            final double f = Math.pow(2, octave);
            value += NoiseGeneratorNormal.valueNoise(seed + octave, x * f, y * f, z * f) / f / (1 << octaves.length);
        }
        return value;
    }
}
