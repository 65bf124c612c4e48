// Stand-in for the server internals' (1.17) BlendedNoise (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.synth;

import java.util.Random;

public class BlendedNoise {
    private final long seed;

    public BlendedNoise(Random random) { this.seed = random.nextLong(); }

    /** Terrain density noise at block x, y, z. */
    public double a(int x, int y, int z) {
        return NoiseGeneratorNormal.valueNoise(seed, x / 96.0, y / 48.0, z / 96.0) * 64 + NoiseGeneratorNormal.valueNoise(seed + 1, x / 24.0, y / 24.0, z / 24.0) * 16;
    }
}
