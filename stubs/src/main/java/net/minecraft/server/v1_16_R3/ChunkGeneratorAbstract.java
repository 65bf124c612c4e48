// Stand-in for the server internals' (v1_16_R3) ChunkGeneratorAbstract (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

/** The plain noise generator: rolling stone terrain filled with water up to sea level, then biome surfaces. */
public class ChunkGeneratorAbstract extends ChunkGenerator {
    private final long seed;
    private final Supplier<GeneratorSettingBase> h;
    private final NoiseGenerator t;

    public ChunkGeneratorAbstract(WorldChunkManager worldChunkManager, long seed, Supplier<GeneratorSettingBase> settings) {
        super(worldChunkManager, settings.get().a());
        this.seed = seed;
        this.h = settings;
        // The lambda ignores its scale and offset arguments and returns plain value noise, where
        // the server's surface noise uses them.
        this.t = (x, z, scale, offset) -> valueNoise(x, z, seed ^ 0x5DEECE66DL);
    }

    /**
     * Returns null where the server's generator returns its codec.
     */
    @Override
    protected Codec<? extends ChunkGenerator> a() { return null; }

    private static double lattice(long seed, long x, long z) {
        long h = seed + x * 341873128712L + z * 132897987541L;
        h = (h ^ (h >>> 33)) * 0xff51afd7ed558ccdL;
        h = (h ^ (h >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return ((h ^ (h >>> 33)) >>> 11) / (double) (1L << 53) * 2.0 - 1.0;
    }

    /** Smoothly interpolated lattice noise in [-1, 1]. */
    private static double valueNoise(double x, double z, long seed) {
        final long x0 = (long) Math.floor(x), z0 = (long) Math.floor(z);
        final double fx = x - x0, fz = z - z0, sx = fx * fx * (3 - 2 * fx), sz = fz * fz * (3 - 2 * fz);
        final double a = lattice(seed, x0, z0) + sx * (lattice(seed, x0 + 1, z0) - lattice(seed, x0, z0));
        final double b = lattice(seed, x0, z0 + 1) + sx * (lattice(seed, x0 + 1, z0 + 1) - lattice(seed, x0, z0 + 1));
        return a + sz * (b - a);
    }

    private int terrainHeight(int x, int z) {
        final double n = valueNoise(x / 64.0, z / 64.0, seed) * 12 + valueNoise(x / 16.0, z / 16.0, seed + 1) * 3;
        return Math.max(1, Math.min(h.get().b().a() - 1, h.get().g() + 2 + (int) n));
    }

    @Override
    public void buildNoise(GeneratorAccess access, StructureManager structureManager, IChunkAccess chunk) {
        final GeneratorSettingBase settings = h.get();
        final int cx = chunk.getPos().d(), cz = chunk.getPos().e();
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) {
                final int top = terrainHeight(cx + x, cz + z);
                for (int y = 0; y < Math.max(top, settings.g()); y++)
                    chunk.setType(new BlockPosition(x, y, z), y < top ? settings.c() : settings.d(), false);
            }
    }

    @Override
    public void buildBase(RegionLimitedWorldAccess region, IChunkAccess chunk) {
        final GeneratorSettingBase settings = h.get();
        final SeededRandom random = new SeededRandom();
        random.a(chunk.getPos().x, chunk.getPos().z);
        final int cx = chunk.getPos().d(), cz = chunk.getPos().e();
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) {
                final int top = chunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE_WG, x, z) + 1;
                final double noise = t.a((cx + x) * 0.0625, (cz + z) * 0.0625, 0.0625, x * 0.0625) * 15.0;
                b.getBiome((cx + x) >> 2, top >> 2, (cz + z) >> 2).a(random, chunk, cx + x, cz + z, top, noise, settings.c(), settings.d(), settings.g(), seed);
            }
    }

    @Override
    public int getBaseHeight(int x, int z, HeightMap.Type type) {
        final int top = terrainHeight(x, z);
        return type == HeightMap.Type.OCEAN_FLOOR || type == HeightMap.Type.OCEAN_FLOOR_WG ? top : Math.max(top, h.get().g());
    }
}
