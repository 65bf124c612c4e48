// Stand-in for Minecraft server's ChunkProviderGenerate (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class ChunkProviderGenerate {
    private final long seed;

    public ChunkProviderGenerate(World world, long seed, boolean structures, String options) {
        this.seed = seed;
    }

    public void a(int chunkX, int chunkZ, ChunkSnapshot snapshot) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int wx = (chunkX << 4) + x, wz = (chunkZ << 4) + z;
                // Terrain here is a sine and cosine height field around 62 with water up to 63,
                // not the server's noise terrain.
                int height = 62 + (int) (8 * Math.sin((wx + seed % 1000) / 23.0) * Math.cos((wz - seed % 777) / 29.0));
                for (int y = 0; y < Math.max(height, 63); y++) {
                    snapshot.a(x, y, z, (y < height ? Blocks.STONE : Block.of(org.bukkit.Material.WATER)).getBlockData());
                }
            }
        }
    }

    public void a(int chunkX, int chunkZ, ChunkSnapshot snapshot, BiomeBase[] biomes) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 255; y > 0; y--) {
                    if (snapshot.a(x, y, z).getBlock() == Blocks.STONE) {
                        snapshot.a(x, y, z, Block.of(org.bukkit.Material.GRASS).getBlockData());
                        break;
                    }
                }
            }
        }
    }

    public boolean recreateStructures(int chunkX, int chunkZ) {
        return false;
    }
}
