// Stand-in for the server internals' WorldChunkManager (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.List;

public abstract class WorldChunkManager {
    protected final List<BiomeBase> biomes;
    protected WorldChunkManager(List<BiomeBase> biomes) { this.biomes = new ArrayList<>(biomes); }
    /** The biome at quarter-block coordinates. */
    public abstract BiomeBase getBiome(int x, int y, int z);
}
