// Stand-in for the server internals' BiomeStorage (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.HashMap;
import java.util.Map;

public class BiomeStorage {
    private final Map<Integer, BiomeBase> biomes = new HashMap<>();
    public void setBiome(int x, int y, int z, BiomeBase biome) { biomes.put(((y & 255) << 8) | ((z & 15) << 4) | (x & 15), biome); }
    public BiomeBase getBiome(int x, int y, int z) { return biomes.get(((y & 255) << 8) | ((z & 15) << 4) | (x & 15)); }
}
