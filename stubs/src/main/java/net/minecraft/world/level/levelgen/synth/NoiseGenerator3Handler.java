// Stand-in for the server internals' (1.17) NoiseGenerator3Handler (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.synth;

import java.util.Random;

public class NoiseGenerator3Handler {
    private final long seed;
    /**
     * Value noise here, not the game's simplex noise, so results differ.
     */
    public NoiseGenerator3Handler(Random random) { this.seed = random.nextLong(); }
    /** Two-dimensional noise at x, z. */
    public double a(double x, double z) { return NoiseGeneratorNormal.valueNoise(seed, x, 0, z); }
}
