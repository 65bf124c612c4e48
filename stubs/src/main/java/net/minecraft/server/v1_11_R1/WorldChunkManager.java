// Stand-in for Minecraft server's WorldChunkManager (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.Random;

public class WorldChunkManager {
    private final long seed;

    public WorldChunkManager(WorldData data) {
        this.seed = data.getSeed();
    }

    public BiomeBase getBiome(BlockPosition position) {
        // Random biome per 256-block square, not the server's layered generation.
        Random random = new Random(seed ^ ChunkCoordIntPair.a(position.getX() >> 8, position.getZ() >> 8));
        BiomeBase biome = null;
        while (biome == null) {
            biome = BiomeBase.getBiome(random.nextInt(BiomeBase.count()));
        }
        return biome;
    }

    public void b() {
    }
}
