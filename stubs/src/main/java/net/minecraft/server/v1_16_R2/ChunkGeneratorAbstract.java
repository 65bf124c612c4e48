// Stand-in for the server internals' ChunkGeneratorAbstract (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.function.Supplier;
import java.util.stream.IntStream;

public class ChunkGeneratorAbstract extends ChunkGenerator {
    private final long seed;
    private final Supplier<GeneratorSettingBase> h;
    private final NoiseGeneratorOctaves heightNoise;
    private final NoiseGenerator t;

    public ChunkGeneratorAbstract(WorldChunkManager biomes, long seed, Supplier<GeneratorSettingBase> settings) {
        super(biomes, settings.get().a());
        this.seed = seed;
        this.h = settings;
        SeededRandom random = new SeededRandom(seed);
        this.heightNoise = new NoiseGeneratorOctaves(random, IntStream.rangeClosed(-7, 0));
        this.t = new NoiseGeneratorOctaves(random, IntStream.rangeClosed(-3, 0));
    }

    /**
     * Height comes from 2D octave noise plus biome depth; the game's generator interpolates 3D
     * density noise.
     */
    private int height(int x, int z) {
        return h.get().g() + (int) (heightNoise.a(x / 256.0D, 0.0D, z / 256.0D, 0.0D, 0.0D, true) * 32.0D + b.getBiome(x >> 2, 0, z >> 2).k() * 24.0F);
    }

    private IBlockData state(int y, int height) { return y <= height ? h.get().c() : y <= h.get().g() ? h.get().d() : Blocks.AIR.getBlockData(); }

    @Override
    public void buildNoise(GeneratorAccess world, StructureManager structureManager, IChunkAccess chunk) {
        int cx = chunk.getPos().d(), cz = chunk.getPos().e();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int top = Math.max(height(cx + x, cz + z), h.get().g());
            for (int y = 0; y <= top && y < 256; y++) chunk.setType(new BlockPosition(cx + x, y, cz + z), state(y, height(cx + x, cz + z)), false);
        }
    }

    /**
     * Places no bedrock floor, unlike the game's surface step.
     */
    @Override
    public void buildBase(RegionLimitedWorldAccess region, IChunkAccess chunk) {
        SeededRandom random = new SeededRandom();
        random.a(chunk.getPos().x, chunk.getPos().z);
        int cx = chunk.getPos().d(), cz = chunk.getPos().e();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            double noise = t.a((cx + x) * 0.0625D, (cz + z) * 0.0625D, 0.0625D, x * 0.0625D) * 15.0D;
            b.getBiome((cx + x) >> 2, 0, (cz + z) >> 2).a(random, chunk, cx + x, cz + z, chunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE_WG, x, z) + 1, noise, h.get().c(), h.get().d(), h.get().g(), seed);
        }
    }

    @Override
    public int getBaseHeight(int x, int z, HeightMap.Type type) {
        int height = height(x, z);
        for (int y = Math.max(height, h.get().g()); y >= 0; y--) if (type.e().test(state(y, height))) return y + 1;
        return 0;
    }

    @Override
    public IBlockAccess a(int x, int z) {
        IBlockData[] column = new IBlockData[256];
        int height = height(x, z);
        for (int y = 0; y < 256; y++) column[y] = state(y, height);
        return new BlockColumn(column);
    }
}
