// Stand-in for the server internals' WorldGenCarverAbstract (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import com.mojang.serialization.Codec;
import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

public abstract class WorldGenCarverAbstract<C extends WorldGenFeatureConfigurationChance> {
    public static final WorldGenCarverAbstract<WorldGenFeatureConfigurationChance> CAVE = new WorldGenCaves(WorldGenFeatureConfigurationChance.b, 256);
    public static final WorldGenCarverAbstract<WorldGenFeatureConfigurationChance> CANYON = new WorldGenCanyon(WorldGenFeatureConfigurationChance.b);

    private final Codec<C> codec;
    protected final int l;

    public WorldGenCarverAbstract(Codec<C> codec, int heightLimit) { this.codec = codec; this.l = heightLimit; }

    /** Blocks this carver may replace. */
    protected boolean a(IBlockData state) {
        String n = state.getBlock().getName();
        // A short list, while the server's carvers also replace blocks such as terracotta, podzol
        // and mycelium.
        return n.equals("stone") || n.equals("granite") || n.equals("diorite") || n.equals("andesite") || n.equals("dirt") || n.equals("grass_block") || n.equals("gravel") || n.equals("sand") || n.equals("sandstone");
    }

    /** Whether a carve starts in the chunk. */
    public boolean a(Random random, int chunkX, int chunkZ, C config) { return random.nextFloat() <= config.c; }

    /** Carves one tunnel or ravine that starts in the origin chunk, into the given chunk. */
    public boolean a(IChunkAccess chunk, Function<BlockPosition, BiomeBase> biomes, Random random, int seaLevel, int originX, int originZ, int chunkX, int chunkZ, BitSet mask, C config) {
        // Carves one tunnel with no branches or rooms and ignores biomes and seaLevel, while the
        // server's cave carver can make several tunnels and rooms, skips spots near water and uses
        // the biome's top block to restore grass after carving.
        double x = (originX << 4) + random.nextInt(16), y = random.nextInt(random.nextInt(Math.max(8, Math.min(l, 128) - 8)) + 8), z = (originZ << 4) + random.nextInt(16);
        float yaw = random.nextFloat() * 6.2831855F, pitch = (random.nextFloat() - 0.5F) / 4.0F;
        int length = 64 + random.nextInt(48);
        boolean carved = false;
        for (int step = 0; step < length; step++) {
            double r = radius(random, step, length);
            x += Math.cos(yaw) * Math.cos(pitch); y += Math.sin(pitch); z += Math.sin(yaw) * Math.cos(pitch);
            yaw += (random.nextFloat() - 0.5F) * 0.4F; pitch = pitch * 0.7F + (random.nextFloat() - 0.5F) * 0.2F;
            for (int bx = (int) (x - r); bx <= x + r; bx++) for (int bz = (int) (z - r); bz <= z + r; bz++) {
                if (bx >> 4 != chunkX || bz >> 4 != chunkZ) continue;
                for (int by = Math.max(1, (int) (y - r * height())); by <= Math.min(l - 1, y + r * height()); by++) {
                    double dx = (bx + 0.5 - x) / r, dy = (by + 0.5 - y) / (r * height()), dz = (bz + 0.5 - z) / r;
                    int bit = (bx & 15) | (bz & 15) << 4 | by << 8;
                    if (dx * dx + dy * dy + dz * dz >= 1.0D || mask.get(bit)) continue;
                    BlockPosition p = new BlockPosition(bx, by, bz);
                    if (!a(chunk.getType(p))) continue;
                    mask.set(bit);
                    chunk.setType(p, by < 11 ? Block.byName("lava").getBlockData() : Blocks.AIR.getBlockData(), false);
                    carved = true;
                }
            }
        }
        return carved;
    }

    /** Radius of the carve at a step. */
    protected abstract double radius(Random random, int step, int length);
    /** Vertical stretch of the carve. */
    protected abstract double height();
}
