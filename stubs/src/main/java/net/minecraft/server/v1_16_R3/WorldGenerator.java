// Stand-in for the server internals' (v1_16_R3) WorldGenerator (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.Random;

public abstract class WorldGenerator<FC> {
    public abstract boolean generate(GeneratorAccessSeed access, ChunkGenerator generator, Random random, BlockPosition pos, FC config);
}
