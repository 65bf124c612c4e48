// Stand-in for the server internals' (v1_16_R3) WorldChunkManager (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public abstract class WorldChunkManager {
    /** The biome at the given quarter-block (4x4x4 cell) coordinates. */
    public abstract BiomeBase getBiome(int x, int y, int z);
}
