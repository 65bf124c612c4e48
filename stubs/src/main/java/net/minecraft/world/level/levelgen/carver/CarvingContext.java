// Stand-in for the server internals' (1.17) CarvingContext (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.IChunkAccess;

public class CarvingContext {
    private final int minY, height;
    public CarvingContext(ChunkGenerator generator, IChunkAccess chunk) { this.minY = chunk.getMinBuildHeight(); this.height = chunk.getHeight(); }
    public int a() { return minY; }
    public int b() { return height; }
}
