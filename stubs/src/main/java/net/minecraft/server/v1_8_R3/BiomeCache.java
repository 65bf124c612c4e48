// Stand-in for Minecraft server's BiomeCache (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class BiomeCache {
    private final WorldChunkManager manager;
    private final Map<Long, BiomeBase[]> cache = new HashMap<>();

    public BiomeCache(WorldChunkManager manager) {
        this.manager = manager;
    }

    public BiomeBase[] c(int x, int z) {
        return cache.computeIfAbsent(ChunkCoordIntPair.a(x >> 4, z >> 4), k -> manager.a(null, x & ~15, z & ~15, 16, 16, false));
    }

    public void a() {
        cache.clear();
    }
}
