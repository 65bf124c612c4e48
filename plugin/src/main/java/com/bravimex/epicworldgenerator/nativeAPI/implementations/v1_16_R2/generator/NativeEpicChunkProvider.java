/*
 * Bridges the plugin's terrain generator into the server's chunk pipeline. buildBase fills a proto
 * chunk's blocks and biomes through EpicChunkProvider. getBaseHeight answers height queries by
 * generating a detached copy of the chunk and caching it. addDecorations later places vanilla or
 * configured features and structures inside a region. Structure blocks aimed at chunks that do not
 * exist yet are parked in blocksByChunk under a "chunkX:chunkZ" key, and are written once a
 * RegionBlockPlacer is built for a region that contains that chunk. Cave and canyon carvers are
 * swapped for custom ones through reflection.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_16_R2.BiomeBase;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R2.ChunkGenerator;
import net.minecraft.server.v1_16_R2.GeneratorSettingBase;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.IChunkAccess;
import net.minecraft.server.v1_16_R2.IRegistry;
import net.minecraft.server.v1_16_R2.IRegistryWritable;
import net.minecraft.server.v1_16_R2.ProtoChunk;
import net.minecraft.server.v1_16_R2.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R2.SeededRandom;
import net.minecraft.server.v1_16_R2.StructureManager;
import net.minecraft.server.v1_16_R2.StructureSettings;
import net.minecraft.server.v1_16_R2.World;
import net.minecraft.server.v1_16_R2.WorldGenCanyon;
import net.minecraft.server.v1_16_R2.WorldGenCarverAbstract;
import net.minecraft.server.v1_16_R2.WorldGenCarverWrapper;
import net.minecraft.server.v1_16_R2.WorldGenCaves;
import net.minecraft.server.v1_16_R2.WorldGenFeatureConfigurationChance;

import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R2.block.CraftBlock;

public final class NativeEpicChunkProvider extends BaseNativeChunkProvider {

    /**
     * Produces block, biome and height data for each chunk, and holds the random source used for
     * biome picks and structure placement.
     */
    private final EpicChunkProvider worldGenerator;
    private final BiomeSourceImpl generatorSettings;
    /**
     * Blocks waiting for their chunk, keyed "chunkX:chunkZ" (e.g. "2:-3"). The placer built for
     * placeStructures in addDecorations both fills this map and drains it.
     */
    protected final HashMap<String, ArrayList<DeferredBlock>> blocksByChunk;
    private final World world;
    /**
     * Chunks generated only to answer getBaseHeight, keyed by packed chunk coordinates. These are
     * separate from the chunks the server builds through buildBase.
     */
    private final ProtoChunkCache<NativeChunk> chunkCache;
    private final HashMap<Biome2, DecorationPlacer> subBiomeCache;
    /**
     * The world's biome registry, used to turn Bukkit biomes into server BiomeBase instances.
     */
    private final IRegistryWritable<BiomeBase> biomeRegistry;

    public NativeEpicChunkProvider(BiomeSourceImpl generatorSettings, StructureSettings structureSettings, GeneratorSettingBase generatorSettingBase,
                                   BiomeSource2 biomeSource2, EpicWorld world2, World world) {
        // The base class gets the seed of the plugin world's Bukkit world, while EpicChunkProvider
        // below gets the seed of the server world's Bukkit view.
        super(generatorSettings, structureSettings, generatorSettingBase, world2.getBukkitWorld().getSeed());
        this.blocksByChunk = new HashMap<>();
        this.chunkCache = new ProtoChunkCache<>();
        this.subBiomeCache = new HashMap<>();
        this.biomeRegistry = world.r().b(IRegistry.ay);
        this.generatorSettings = generatorSettings;
        this.worldGenerator = new EpicChunkProvider(world2, world.getWorld(), world.getWorld().getSeed(), biomeSource2);
        this.world = world;
    }

    protected Codec<? extends ChunkGenerator> a() {
        return null;
    }

    public void buildBase(RegionLimitedWorldAccess region, IChunkAccess chunk) {
        try {
            int chunkX = chunk.getPos().x;
            int chunkZ = chunk.getPos().z;

            final ProtoChunkWriter chunkWriter = new ProtoChunkWriter((ProtoChunk) chunk);

            // One Biome2 per column, 256 in all, in row order i = z * 16 + x.
            final Biome2[] biomes = this.worldGenerator.generateChunk(chunkWriter, chunkX, chunkZ, false, false).getBiomeDataArray();
            final BiomeBase[] baseArray = new BiomeBase[256];
            int i = 0;
            while (i < 256) {
                final Biome2 biome = biomes[i];
                // Each column picks its Bukkit biome from the biome's settings using the
                // generator's shared random, so every pick advances that random.
                final Biome bukkitBiome = biome.getBiomeSettings().pickBiome(this.worldGenerator.getRandom());
                final BiomeBase biomeBase = CraftBlock.biomeToBiomeBase(this.biomeRegistry, bukkitBiome);
                final BiomeBase biomeBase2 = baseArray[i] = biomeBase;
                // Row index to column: i = 37 gives x = 5, z = 2.
                final int x = i % 16;
                final int z = i >> 4;
                int j = 0;
                // The same biome is set for every vertical value 0 to 255 of that column.
                while (j < 256) {
                    chunk.getBiomeIndex().setBiome(x, j++, z, biomeBase2);
                }
                ++i;
            }
            // The surface pass runs after the biomes are stored and uses the same Biome2 array.
            this.worldGenerator.buildSurface(chunkWriter, chunkX, chunkZ, biomes);
        } catch (Exception ex) {
            // Any failure is handed to CrashReporter, and the chunk keeps whatever was written
            // before it.
            new CrashReporter("Failed create chunk base", ex, ReportType.BUG);
        }

    }

    @Override
    public int getBaseHeight(int x, int z, HeightMap.Type type) {
        NativeChunk chunkBase;

        // The arithmetic shift rounds toward negative infinity: x = -5 gives chunkX = -1.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;

        // Both chunk coordinates packed into one cache key
        long coord = (((long) chunkX) & 0xFFFFFFFFL) | ((((long) chunkZ) & 0xFFFFFFFFL) << 32);

        if ((chunkBase = chunkCache.get(coord)) == null) {
            // The chunk is generated into a fresh ProtoChunk that is not part of the world, only
            // to read its height maps.
            chunkBase = worldGenerator.generateChunk(new ProtoChunkWriter(new ProtoChunk(new ChunkCoordIntPair(chunkX, chunkZ), null)),
                    chunkX,
                    chunkZ, false, false);

            chunkCache.put(coord, chunkBase);

            // Keeps the cache bounded: the oldest entry is dropped once it holds more than 256 entries.
            if (chunkCache.size() > 256) {
                chunkCache.removeOldest();
            }
        }
        // Local column inside the chunk, 0 to 15: x = -5 with chunkX = -1 gives x2 = -5 + 16 = 11.
        int x2 = x - (chunkX << 4);
        int z2 = z - (chunkZ << 4);

        // Ocean-floor and motion-blocking types read heightMapOcean; any other type, such as
        // WORLD_SURFACE, reads heightMap. The index is z2 * 16 + x2.
        if (type != HeightMap.Type.OCEAN_FLOOR && type != HeightMap.Type.OCEAN_FLOOR_WG
                && type != HeightMap.Type.MOTION_BLOCKING && type != HeightMap.Type.MOTION_BLOCKING_NO_LEAVES) {
            return chunkBase.heightMap[(z2 << 4) + x2] + 1;
        }
        return chunkBase.heightMapOcean[(z2 << 4) + x2] + 1;
    }

    @Override
    public EpicChunkProvider getWorldGenerator() {
        return worldGenerator;
    }

    @Override
    protected WorldGenCarverWrapper<?> applyCarverSettings(final WorldGenCarverWrapper<?> wrapper) {
        final ReflectionAccessor worldGenCarverWrapperAcc = ReflectionUtil.accessorFor(wrapper);
        final WorldGenCarverAbstract<?> worldGenCarverAbstract;
        if ((worldGenCarverAbstract = (WorldGenCarverAbstract<?>) worldGenCarverWrapperAcc.getField("d")) instanceof WorldGenCaves) {
            final int heightLimit;
            {
                final ReflectionAccessor worldGenCarverAbstractAccessor = ReflectionUtil.accessorFor((WorldGenCaves) worldGenCarverAbstract, WorldGenCarverAbstract.class);
                heightLimit = (Integer) worldGenCarverAbstractAccessor.getField("l");
            }

            worldGenCarverWrapperAcc.setField("d", new CustomCaveCarver(WorldGenFeatureConfigurationChance.b, heightLimit));
        }
        // This test uses the carver read before any replacement, so a carver just swapped for
        // CustomCaveCarver is not tested again.
        if (worldGenCarverAbstract instanceof WorldGenCanyon) {
            worldGenCarverWrapperAcc.setField("d", new CustomCanyonCarver(WorldGenFeatureConfigurationChance.b));
        }

        return wrapper;
    }

    @Override
    protected BiomeBase biomeForDecoration(BiomeBase baseBiome, Biome2 biome) {
        return CraftBlock.biomeToBiomeBase(biomeRegistry, biome.getBiomeSettings().getNativeBiome());
    }

    @Override
    protected BiomeSourceImpl getBiomeSource() {
        return generatorSettings;
    }

    public void addDecorations(RegionLimitedWorldAccess access, StructureManager structureManager) {
        try {
            final int chunkX = access.a();
            final int chunkZ = access.b();
            // Block origin of the chunk: chunk (2, 3) gives x = 32, z = 48.
            final int x = chunkX * 16;
            final int z = chunkZ * 16;
            BlockPosition blockposition = new BlockPosition(x, 0, z);
            final SeededRandom worldgenrandom = new SeededRandom();
            // The decoration seed is derived from the world seed and the block origin, so each
            // chunk gets its own repeatable feature random.
            final long worldSeed = worldgenrandom.a(access.getSeed(), x, z);
            // The biome is sampled at (x + 16, z + 16), e.g. (48, 64) for chunk (2, 3). Only the
            // first native biome entry is used as the base.
            Biome2 initialBiome = this.generatorSettings.getBiomeSource().getBiome(x + 16, z + 16);
            final BiomeBase baseBiome =
                    CraftBlock.biomeToBiomeBase(biomeRegistry, initialBiome.getBiomeSettings().getNativeBiomes().get(0).getNativeBiome());

            // Chunks in a no-go zone get no features or structures at all.
            if (this.worldGenerator.getEwgWorld().isInNoGoZone(chunkX, chunkZ)) {
                return;
            }

            // Either the base biome's full vanilla decoration pass runs, or only the feature list
            // set for the plugin biome is placed.
            if (initialBiome.getBiomeSettings().isUseNativeDecorations()) {
                baseBiome.a(structureManager, this, access, worldSeed, worldgenrandom, blockposition);
            } else {
                // Do the decorations
                DecorationPlacer.generateFeatures(baseBiome, initialBiome.getBiomeSettings().getVanillaFeatures(), structureManager, this,
                        access, worldSeed, worldgenrandom, blockposition);

                DecorationPlacer decorationPlacer = subBiomeCache.get(initialBiome);
            }

            // This placer gets a fresh map, so any blocks it queues for missing chunks stay in
            // that map only. placeStructures below shares blocksByChunk instead, so its queued
            // blocks are replayed later.
            worldGenerator.applyStructures(new RegionBlockPlacer(access, new HashMap<>()), chunkX, chunkZ);

            initialBiome.placeStructures(new RegionBlockPlacer(access, blocksByChunk),
                    worldGenerator.getRandom(), blockposition.getX(), blockposition.getZ(),
                    world.getWorld(), worldGenerator.perlin, worldGenerator.cell, 1f, 0f);

        } catch (Exception ex) {
            // Failures go to CrashReporter, and blocks already placed in this region stay.
            new CrashReporter("Failed to add decoration", ex, ReportType.BUG);
        }
    }

    /**
     * A block placement queued for a chunk that was not generated yet.
     */
    static final class DeferredBlock {
        /**
         * Absolute world coordinates, not chunk-local ones, as passed to setBlockDataDeferred.
         */
        final int x;
        final int y;
        final int z;
        IBlockData data;

        DeferredBlock(int x, int y, int z, IBlockData data) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.data = data;
        }

        IBlockData getData() {
            return data;
        }
    }
}
