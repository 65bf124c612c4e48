// Stand-in for the server internals' (1.17) ChunkGeneratorAbstract (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;
import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.world.level.BlockColumn;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.WorldChunkManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.levelgen.synth.NoiseGeneratorNormal;

/** The plain noise generator: rolling stone terrain filled with water up to sea level, then biome surfaces. */
public class ChunkGeneratorAbstract extends ChunkGenerator {
    private final long seed;
    private final Supplier<GeneratorSettingBase> g;
    private final NoiseGeneratorNormal terrain;

    public ChunkGeneratorAbstract(WorldChunkManager worldChunkManager, long seed, Supplier<GeneratorSettingBase> settings) {
        super(worldChunkManager, settings.get().a());
        this.seed = seed;
        this.g = settings;
        this.terrain = NoiseGeneratorNormal.a(new SimpleRandomSource(seed), -7, 1.0, 0.5, 0.25);
    }

    /**
     * Returns null in this stub, whereas the real generator returns its codec.
     */
    @Override protected Codec<? extends ChunkGenerator> a() { return null; }
    @Override public ChunkGenerator withSeed(long seed) { return new ChunkGeneratorAbstract(b, seed, g); }
    @Override public int getSeaLevel() { return g.get().g(); }
    @Override public int getMinY() { return g.get().b().a(); }

    private int terrainHeight(int x, int z) {
        return Math.max(getMinY() + 1, getSeaLevel() + 2 + (int) (terrain.a(x, 0, z) * 16));
    }

    @Override
    public CompletableFuture<IChunkAccess> buildNoise(Executor executor, StructureManager structureManager, IChunkAccess chunk) {
        // Fills each column from one 2D height noise, with stone and then water up to sea level.
        // The real generator interpolates 3D density cells with caves, aquifers and terrain fitted
        // around structures.
        return CompletableFuture.supplyAsync(() -> {
            final int cx = chunk.getPos().d(), cz = chunk.getPos().e();
            for (int x = 0; x < 16; x++)
                for (int z = 0; z < 16; z++) {
                    final int top = terrainHeight(cx + x, cz + z);
                    for (int y = chunk.getMinBuildHeight(); y < Math.max(top, getSeaLevel()); y++)
                        chunk.setType(new BlockPosition(x, y, z), y < top ? g.get().c() : g.get().d(), false);
                }
            return chunk;
        }, executor);
    }

    /**
     * Only runs the biome surface builders. The real method also lays the bedrock floor, which
     * never appears here.
     */
    @Override
    public void buildBase(RegionLimitedWorldAccess region, IChunkAccess chunk) {
        final SeededRandom random = new SeededRandom();
        random.a(chunk.getPos().b * 341873128712L + chunk.getPos().c * 132897987541L, 0, 0);
        final int cx = chunk.getPos().d(), cz = chunk.getPos().e();
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) {
                final int top = chunk.a(HeightMap.Type.a).a(x, z);
                b.getBiome((cx + x) >> 2, top >> 2, (cz + z) >> 2).a(random, chunk, cx + x, cz + z, top, terrain.a(cx + x, 1, cz + z) * 15, g.get().c(), g.get().d(), getSeaLevel(), chunk.getMinBuildHeight(), seed);
            }
    }

    @Override
    public int getBaseHeight(int x, int z, HeightMap.Type type, LevelHeightAccessor height) {
        final int top = terrainHeight(x, z);
        return type == HeightMap.Type.c || type == HeightMap.Type.d ? top : Math.max(top, getSeaLevel());
    }

    @Override
    public BlockColumn getBaseColumn(int x, int z, LevelHeightAccessor height) {
        final IBlockData[] column = new IBlockData[height.getHeight()];
        final int top = terrainHeight(x, z);
        for (int i = 0; i < column.length; i++) {
            final int y = height.getMinBuildHeight() + i;
            column[i] = y < top ? g.get().c() : y < getSeaLevel() ? g.get().d() : Blocks.a.getBlockData();
        }
        return new BlockColumn(height.getMinBuildHeight(), column);
    }

    @Override
    public void addMobs(RegionLimitedWorldAccess region) {
        final SeededRandom random = new SeededRandom();
        random.a(region.getSeed(), region.a().d(), region.a().e());
        net.minecraft.world.level.SpawnerCreature.a(region, region.getBiome(region.a().l()), region.a(), random);
    }
}
