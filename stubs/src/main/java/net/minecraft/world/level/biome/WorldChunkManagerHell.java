// Stand-in for the server internals' (1.17) WorldChunkManagerHell (host): only what the plug-in calls.
package net.minecraft.world.level.biome;

public class WorldChunkManagerHell extends WorldChunkManager {
    private final BiomeBase biome;
    public WorldChunkManagerHell(BiomeBase biome) { this.biome = biome; }
    @Override public BiomeBase getBiome(int x, int y, int z) { return biome; }
}
