// Stand-in for the server internals' (v1_16_R3) BiomeStorage (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class BiomeStorage {
    private final BiomeBase[] biomes = new BiomeBase[1024];

    /** Biomes are kept per 4x4x4 cell, as block coordinates inside the chunk. */
    public void setBiome(int x, int y, int z, BiomeBase biome) {
        biomes[((y >> 2) & 63) << 4 | ((z >> 2) & 3) << 2 | ((x >> 2) & 3)] = biome;
    }

    /**
     * Y wraps here; the server clamps it.
     */
    public BiomeBase getBiome(int x, int y, int z) {
        return biomes[((y >> 2) & 63) << 4 | ((z >> 2) & 3) << 2 | ((x >> 2) & 3)];
    }
}
