// Stand-in for the server internals' NoiseGeneratorOctaves (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class NoiseGeneratorOctaves implements NoiseGenerator {
    private final NoiseGeneratorPerlin[] octaves;
    private final double lowestFreqScale;

    public NoiseGeneratorOctaves(Random random, IntStream octaveRange) {
        List<Integer> list = octaveRange.boxed().sorted().collect(Collectors.toList());
        int lowest = -list.get(0), highest = list.get(list.size() - 1), n = lowest + highest + 1;
        octaves = new NoiseGeneratorPerlin[n];
        // Skipped octaves take no random draws here, while the server advances the random for each
        // one, so the same seed gives other noise.
        for (int i = 0; i < n; i++) octaves[n - 1 - i] = list.contains(i - lowest) ? new NoiseGeneratorPerlin(random) : null;
        lowestFreqScale = Math.pow(2.0D, -lowest);
    }
    /** Octave i, counted from the finest, or null when the range skips it. */
    public NoiseGeneratorPerlin a(int i) { return i < octaves.length ? octaves[octaves.length - 1 - i] : null; }
    /** Wraps a coordinate so large values keep their precision. */
    public static double a(double v) { return v - Math.floor(v / 3.3554432E7D + 0.5D) * 3.3554432E7D; }
    public double a(double x, double y, double z, double yScale, double yMax, boolean fixedY) {
        double sum = 0, freq = lowestFreqScale, amp = Math.pow(2.0D, octaves.length - 1) / (Math.pow(2.0D, octaves.length) - 1);
        for (int i = octaves.length - 1; i >= 0; i--, freq *= 2, amp /= 2) {
            NoiseGeneratorPerlin o = octaves[octaves.length - 1 - i];
            if (o != null) sum += o.a(a(x * freq), fixedY ? 0.0D : a(y * freq), a(z * freq), yScale * freq, yMax * freq) * amp;
        }
        return sum;
    }
    @Override public double a(double x, double y, double yScale, double yMax) { return a(x, y, 0.0D, yScale, yMax, false); }
}
