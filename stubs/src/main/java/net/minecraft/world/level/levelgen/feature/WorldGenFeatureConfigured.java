// Stand-in for the server internals' (1.17) WorldGenFeatureConfigured (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.Random;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.GeneratorAccessSeed;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenFeatureConfigured<FC, F extends WorldGenerator<FC>> {
    public final F e;
    public final FC f;

    public WorldGenFeatureConfigured(F feature, FC config) { this.e = feature; this.f = config; }

    /** Places the feature with its configuration at the position. */
    public boolean a(GeneratorAccessSeed access, ChunkGenerator generator, Random random, BlockPosition pos) {
        return e.generate(access, generator, random, pos, f);
    }
}
