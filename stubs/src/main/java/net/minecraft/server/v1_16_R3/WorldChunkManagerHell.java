// Stand-in for the server internals' (v1_16_R3) WorldChunkManagerHell (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class WorldChunkManagerHell extends WorldChunkManager {
    private final BiomeBase biome;
    public WorldChunkManagerHell(BiomeBase biome) { this.biome = biome; }
    @Override public BiomeBase getBiome(int x, int y, int z) { return biome; }
}
