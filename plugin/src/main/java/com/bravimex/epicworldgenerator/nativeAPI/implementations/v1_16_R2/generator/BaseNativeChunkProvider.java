/*
 * Runs the plug-in's terrain through the server's chunk generator for this version. Biomes come
 * from a BiomeSourceImpl, height-query columns are rebuilt from the generator settings, structure
 * starts are rebuilt for each chunk from the biome near its centre, and carving scans every chunk
 * within 8 of the target. Subclasses supply the world generator, the carver rewrite and the
 * decoration biome, which this class only calls. All per-position biome lookups go through the
 * inherited b with quarter-block coordinates.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.EpicChunkProvider;

import java.util.BitSet;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.v1_16_R2.BiomeBase;
import net.minecraft.server.v1_16_R2.BlockColumn;
import net.minecraft.server.v1_16_R2.Blocks;
import net.minecraft.server.v1_16_R2.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R2.ChunkGenerator;
import net.minecraft.server.v1_16_R2.DefinedStructureManager;
import net.minecraft.server.v1_16_R2.GeneratorAccess;
import net.minecraft.server.v1_16_R2.GeneratorSettingBase;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IBlockAccess;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.IChunkAccess;
import net.minecraft.server.v1_16_R2.SectionPosition;
import net.minecraft.server.v1_16_R2.SeededRandom;
import net.minecraft.server.v1_16_R2.StructureFeature;
import net.minecraft.server.v1_16_R2.StructureManager;
import net.minecraft.server.v1_16_R2.StructureSettings;
import net.minecraft.server.v1_16_R2.StructureStart;
import net.minecraft.server.v1_16_R2.WorldGenCarverWrapper;

/**
 * Base of the native chunk generator. The terrain itself is written in buildBase; structure starts
 * use the biome picked for decoration, and every carver goes through applyCarverSettings first.
 */
public abstract class BaseNativeChunkProvider extends ChunkGenerator {

    /**
     * One air block state, fetched once and shared by every column built in a().
     */
    private static final IBlockData AIR = Blocks.AIR.getBlockData();
    /**
     * Read by the column builder and by the carving pass, which also gets settings.g() as an
     * argument.
     */
    private final GeneratorSettingBase settings;

    /**
     * The seed parameter is accepted but not stored here.
     */
    BaseNativeChunkProvider(BiomeSourceImpl biomeSource, StructureSettings structureSettings, GeneratorSettingBase settings, long seed) {
        super(biomeSource, structureSettings);
        this.settings = settings;
    }

    public abstract EpicChunkProvider getWorldGenerator();

    protected abstract WorldGenCarverWrapper<?> applyCarverSettings(WorldGenCarverWrapper<?> wrapper);

    protected abstract BiomeBase biomeForDecoration(BiomeBase baseBiome, Biome2 biome);

    protected abstract BiomeSourceImpl getBiomeSource();

    /**
     * Nothing to do: buildBase writes the whole terrain.
     */
    @Override
    public void buildNoise(GeneratorAccess world, StructureManager structureManager, IChunkAccess chunk) {
    }

    /**
     * Column of default blocks up to the base height, fluid up to sea level and air above.
     */
    @Override
    public IBlockAccess a(int x, int z) {
        // The column comes from this height, so it always matches what getBaseHeight reports for
        // the same x, z.
        int height = getBaseHeight(x, z, HeightMap.Type.WORLD_SURFACE_WG);
        // The height is fixed at 256 rows, y 0 to 255.
        IBlockData[] column = new IBlockData[256];
        for (int y = 0; y < 256; y++) {
            // The y < height test runs first, so solid rows win wherever height passes
            // settings.g(). With height 50 and g() 63, rows 0–49 get c(), rows 50–62 get d() and
            // rows 63 and up are air. With height 70, rows 0–69 get c() and the rest are air.
            column[y] = y < height ? settings.c() : y < settings.g() ? settings.d() : AIR;
        }
        return new BlockColumn(column);
    }

    @Override
    public void createStructures(StructureManager structureManager, IChunkAccess chunk, DefinedStructureManager templates, long seed) {
        ChunkCoordIntPair pos = chunk.getPos();
        // The custom biome is sampled at the chunk's d(), e() position plus 8 blocks on each axis.
        Biome2 custom = getBiomeSource().getBiomeSource().getBiome(pos.d() + 8, pos.e() + 8);
        // (pos.x << 2) + 2 is in quarter-block cells. Chunk x 3 gives 14, which is block 56, the
        // same as 3 × 16 + 8, so this native lookup lines up with the custom lookup above.
        BiomeBase biome = biomeForDecoration(b.getBiome((pos.x << 2) + 2, 0, (pos.z << 2) + 2), custom);
        for (StructureFeature<?, ?> feature : biome.g()) {
            // Any start already stored at section y 0 for this feature is looked up, and its j()
            // value is passed on, or 0 if there is none. The new start then replaces that entry.
            StructureStart<?> old = structureManager.a(SectionPosition.a(pos, 0), feature.b, chunk);
            StructureStart<?> start = feature.a(this, b, templates, seed, pos, biome, old == null ? 0 : old.j(), getSettings().a(feature.b));
            structureManager.a(SectionPosition.a(pos, 0), feature.b, start, chunk);
        }
    }

    /**
     * Runs the carvers of the chunks within 8 chunks on this chunk, each after applyCarverSettings.
     */
    @Override
    public void doCarving(long seed, IChunkAccess chunk) {
        // One random is reused for every carver but reseeded before each one, so a carver's
        // outcome depends only on the seed, its index and the source chunk, not on the loop order.
        SeededRandom random = new SeededRandom();
        ChunkCoordIntPair pos = chunk.getPos();
        // 65536 bits is 16 × 16 × 256, one per block of the target chunk. The same mask is shared
        // by every carver call on this chunk.
        BitSet mask = new BitSet(65536);
        // A radius of 8 covers 17 × 17 = 289 source chunks, so tunnels that start nearby can reach
        // into this chunk.
        for (int ox = pos.x - 8; ox <= pos.x + 8; ox++) {
            for (int oz = pos.z - 8; oz <= pos.z + 8; oz++) {
                // Each source chunk takes its carvers from the biome at its centre cell, found
                // with the same +2 quarter-cell offset used for structures.
                List<Supplier<WorldGenCarverWrapper<?>>> carvers = b.getBiome((ox << 2) + 2, 0, (oz << 2) + 2).e().a();
                for (int i = 0; i < carvers.size(); i++) {
                    WorldGenCarverWrapper<?> carver = applyCarverSettings(carvers.get(i).get());
                    // The carver's list index is added to the seed so that two carvers in the same
                    // chunk get different sequences.
                    random.a(seed + i, ox, oz);
                    if (carver.a(random, ox, oz)) {
                        // Carvers report block positions, so >> 2 turns them back into quarter
                        // cells before the biome lookup.
                        carver.a(chunk, p -> b.getBiome(p.getX() >> 2, p.getY() >> 2, p.getZ() >> 2), random, settings.g(), ox, oz, pos.x, pos.z, mask);
                    }
                }
            }
        }
    }
}
