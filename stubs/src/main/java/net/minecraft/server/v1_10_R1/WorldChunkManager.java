// Stand-in for Minecraft server's WorldChunkManager (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.Random;

public class WorldChunkManager {
    private final long seed;

    public WorldChunkManager(WorldData data) {
        this.seed = data.getSeed();
    }

    /**
     * This picks a seeded random biome for each 256-block square, unlike the server's generated
     * biome layout.
     */
    public BiomeBase getBiome(BlockPosition position) {
        Random random = new Random(seed ^ ChunkCoordIntPair.a(position.getX() >> 8, position.getZ() >> 8));
        BiomeBase biome = null;
        while (biome == null) {
            biome = BiomeBase.getBiome(random.nextInt(BiomeBase.count()));
        }
        return biome;
    }

    public BiomeBase a(int x, int y, int z) {
        return getBiome(new BlockPosition(x, y, z));
    }

    public void b() {
    }
}
