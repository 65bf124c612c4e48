// Stand-in for the server internals' (1.17) Cavifier (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import java.util.Random;
import net.minecraft.world.level.levelgen.synth.NoiseGeneratorNormal;

public class Cavifier implements NoiseModifier {
    private final NoiseGeneratorNormal caves;
    private final int minCellY;

    public Cavifier(Random random, int minCellY) {
        this.caves = NoiseGeneratorNormal.a(random, -6, 1.0, 0.5);
        this.minCellY = minCellY;
    }

    /** Hollows out thin bands where the cave noise crosses zero. */
    @Override
    public double modifyNoise(double density, int x, int y, int z) {
        return Math.abs(caves.a(x, y * 2, z)) < 0.04 ? Math.min(density, -0.5) : density;
    }
}
