// Stand-in for the server internals' (v1_16_R3) WorldGenFeatureConfigured (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.Random;

public class WorldGenFeatureConfigured<FC, F extends WorldGenerator<FC>> {
    public final F e;
    public final FC f;

    public WorldGenFeatureConfigured(F feature, FC config) { this.e = feature; this.f = config; }

    /** Places the feature with its configuration at the position. */
    public boolean a(GeneratorAccessSeed access, ChunkGenerator generator, Random random, BlockPosition pos) {
        return e.generate(access, generator, random, pos, f);
    }
}
