// Stand-in for the server internals' (1.17) WorldGenerator (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.Random;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.GeneratorAccessSeed;
import net.minecraft.world.level.chunk.ChunkGenerator;

public abstract class WorldGenerator<FC> {
    public abstract boolean generate(GeneratorAccessSeed access, ChunkGenerator generator, Random random, BlockPosition pos, FC config);
}
