// Stand-in for the server internals' WorldChunkManagerHell (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.Collections;

public class WorldChunkManagerHell extends WorldChunkManager {
    private final BiomeBase biome;
    public WorldChunkManagerHell(BiomeBase biome) { super(Collections.singletonList(biome)); this.biome = biome; }
    @Override public BiomeBase getBiome(int x, int y, int z) { return biome; }
}
