// Stand-in for the server internals' (1.17) WorldChunkManager (host): only what the plug-in calls.
package net.minecraft.world.level.biome;

public abstract class WorldChunkManager {
    /** The biome at the given 4-block cell coordinates. */
    public abstract BiomeBase getBiome(int x, int y, int z);
}
