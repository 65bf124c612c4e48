// Stand-in for the server internals' NoiseGenerator3Handler (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.Random;

public class NoiseGenerator3Handler {
    private final NoiseGeneratorPerlin noise;
    public NoiseGenerator3Handler(Random random) { noise = new NoiseGeneratorPerlin(random); }
    /**
     * Perlin at y 0 here; the server's handler computes simplex noise.
     */
    public double a(double x, double z) { return noise.a(x, 0.0D, z, 0.0D, 0.0D); }
}
