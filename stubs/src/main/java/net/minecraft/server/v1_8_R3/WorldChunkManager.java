// Stand-in for Minecraft server's WorldChunkManager (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.Random;

public class WorldChunkManager {
    private final long seed;

    protected WorldChunkManager() {
        this.seed = 0L;
    }

    public WorldChunkManager(World world) {
        this.seed = world.getSeed();
    }

    public BiomeBase getBiome(BlockPosition position) {
        // Picks a seeded random biome per 256-block square, unlike the server's layered biome
        // generation.
        Random random = new Random(seed ^ ChunkCoordIntPair.a(position.getX() >> 8, position.getZ() >> 8));
        BiomeBase biome = null;
        while (biome == null) {
            biome = BiomeBase.getBiome(random.nextInt(BiomeBase.count()));
        }
        return biome;
    }

    public BiomeBase[] a(BiomeBase[] biomes, int x, int z, int width, int height, boolean cached) {
        BiomeBase[] out = biomes == null || biomes.length < width * height ? new BiomeBase[width * height] : biomes;
        for (int i = 0; i < width * height; i++) {
            out[i] = getBiome(new BlockPosition(x + i % width, 0, z + i / width));
        }
        return out;
    }

    public void b() {
    }
}
