/*
 * Connects the plugin's EpicChunkProvider to the server's noise-based chunk generation. buildBase
 * asks the core for a chunk's biome columns, picks and writes a server biome into each column,
 * then has the core build the surface. getHeight answers height queries from a chunk cache or by
 * generating a chunk, and addDecorations places biome features followed by the plugin's own
 * structures. Biome conversions go through the world's biome registry. Decorator biomes are built
 * once per Biome2 and reused, and pending block writes are collected in chunkEntries across calls.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeFeatureConfig;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistry;
import net.minecraft.core.IRegistryWritable;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.World;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.GeneratorSettingBase;
import net.minecraft.world.level.levelgen.HeightMap;
import net.minecraft.world.level.levelgen.SeededRandom;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.carver.CanyonCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.CaveCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.WorldGenCanyon;
import net.minecraft.world.level.levelgen.carver.WorldGenCarverAbstract;
import net.minecraft.world.level.levelgen.carver.WorldGenCarverWrapper;
import net.minecraft.world.level.levelgen.carver.WorldGenCaves;

import org.bukkit.craftbukkit.v1_17_R1.block.CraftBlock;

public final class NativeEpicChunkProvider extends NoiseBasedChunkGenerator {

    private final EpicChunkProvider generatorCore;
    private final GeneratorHolder biomeSource;
    /**
     * Pending block writes keyed by string; the same map is passed to every BufferedWorldAccess
     * that addDecorations builds for placeStructures, so entries can carry over between chunks.
     */
    protected final HashMap<String, ArrayList<BufferedWorldAccess.PendingBlock>> chunkEntries = new HashMap<>();
    private final World world;
    /**
     * Looked up by getHeight with a long key that packs chunk X in the low 32 bits and chunk Z in
     * the high 32 bits.
     */
    private final ProtoChunkCache<NativeChunk> chunkCache = new ProtoChunkCache<>();
    /**
     * Holds, for each Biome2 whose native decorations are turned off, the decorator biome built by
     * BiomeBaseFactory, so that factory runs at most once per Biome2.
     */
    private final HashMap<Biome2, BiomeBase> biomeCache = new HashMap<>();
    private final HashMap<Biome2, FeaturePlacer> decoratorCache = new HashMap<>();

    private final IRegistryWritable<BiomeBase> biomeRegistry;

    private final StructureSettings structureSettings2;
    private final GeneratorSettingBase generatorSettings2;
    private final EpicWorld generatorConfig;


    /**
     * The seed passed to the superclass comes from generatorSettings2's Bukkit world, while the
     * core provider takes its seed from the World passed as seed.
     */
    public NativeEpicChunkProvider(GeneratorHolder biomeSource, StructureSettings structureSettings, GeneratorSettingBase generatorSettings, BiomeSource2 field0, EpicWorld generatorSettings2, World seed) {
        super(biomeSource, structureSettings, generatorSettings, generatorSettings2.getBukkitWorld().getSeed());
        this.biomeRegistry = seed.t().b(IRegistry.aO);
        this.biomeSource = biomeSource;
        this.generatorCore = new EpicChunkProvider(generatorSettings2, seed.getWorld(), seed.getWorld().getSeed(), field0);

        this.world = seed;
        this.structureSettings2 = structureSettings;
        this.generatorConfig = generatorSettings2;
        this.generatorSettings2 = generatorSettings;
    }


    @Override
    protected Codec<? extends ChunkGenerator> a() {
        return null;
    }

    /**
     * Builds a new provider from the same holder, settings, config and world; the argument n is
     * not used, so the seed still comes from the config's world. A failed construction prints the
     * stack trace and returns null.
     */
    public ChunkGenerator withSeed(long n) {
        try {
          return new NativeEpicChunkProvider(
                  biomeSource,
                   this.structureSettings2,
                   this.generatorSettings2,
                   this.biomeSource.getBiomeSource(),
                  this.generatorConfig,
                  this.world
                  );
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must run before surface building, because buildSurface receives the same chunkBiomes array
     * and the same adapter that wraps the proto chunk.
     */
    public void buildBase(RegionLimitedWorldAccess yth, IChunkAccess iChunkAccess) {

        try {
            int chuxX = 0;
            int chuxZ = 0;
            chuxX = iChunkAccess.getPos().b;
            chuxZ = iChunkAccess.getPos().c;

            ProtoChunkAdapter protoChunkAdapter = new ProtoChunkAdapter((ProtoChunk) iChunkAccess);


            Biome2[] chunkBiomes;
            chunkBiomes = this.generatorCore.getChunk(protoChunkAdapter, chuxX, chuxZ).getBiomeDataArray();

            final BiomeBase[] biome = new BiomeBase[256];

            // Each of the 256 entries is one column in z-major order: index 37 gives x = 37 % 16 =
            // 5 and z = 37 >> 4 = 2.
            for (int index = 0; index < biome.length; index++) {
                final Biome2 czAPIBiome = chunkBiomes[index];
                // The pick draws from the core's shared random, so the choice among a Biome2's
                // candidate biomes depends on how many draws came before.
                final org.bukkit.block.Biome searchBiome = czAPIBiome.getBiomeSettings().pickBiome(this.generatorCore.getRandom());
                final BiomeBase biomeBase = CraftBlock.biomeToBiomeBase(this.biomeRegistry, searchBiome);
                biome[index] = biomeBase;
                int x = index % 16;
                int z = index >> 4;
                // The chosen biome is written at all 256 y values of the column; when the chunk
                // has no biome index, the registry lookup still runs but nothing is written.
                if (iChunkAccess.getBiomeIndex() != null)
                    for (int x1 = 0; x1 < 256; x1++) {
                        iChunkAccess.getBiomeIndex().setBiome(x, x1, z, biomeBase);
                    }
            }

            this.generatorCore.buildSurface(protoChunkAdapter, chuxX, chuxZ, chunkBiomes);
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter("Failed create chunk base", e, ReportType.BUG);
        }

    }

    /**
     * Works on block coordinates i and i1. Arithmetic shifts floor toward negative infinity, so i
     * = -1 gives chunkX = -1 and local x = -1 - (-16) = 15, always in 0..15.
     */
    public int getHeight(int i, int i1, HeightMap.Type type, LevelHeightAccessor levelHeightAccessor) {
        final int chunkX = i >> 4;
        final int chunkZ = i1 >> 4;
        NativeChunk nc = this.chunkCache.get((chunkX & 0xFFFFFFFFL) | (chunkZ & 0xFFFFFFFFL) << 32);
        // On a cache miss a throwaway proto chunk with no upgrade data is generated; the result is
        // not stored in chunkCache, so each miss generates again.
        if (nc == null)
            nc = this.generatorCore.generateChunk(new ProtoChunkAdapter(new ProtoChunk(new ChunkCoordIntPair(chunkX, chunkZ), null, levelHeightAccessor)), chunkX, chunkZ, false, false);
        final int x = i - (chunkX << 4);
        final int z = i1 - (chunkZ << 4);
        // Both height arrays use the index z * 16 + x, the same layout as the biome array in
        // buildBase.
        final int height = nc.heightMap[(z << 4) + x];
        // The four types matched by these names read the ocean height array, all others read the
        // plain height map; either way the result is one above the stored value.
        if (type == HeightMap.Type.a("OCEAN_FLOOR") || type == HeightMap.Type.a("OCEAN_FLOOR_WG") || type == HeightMap.Type.a("MOTION_BLOCKING") || type == HeightMap.Type.a("MOTION_BLOCKING_NO_LEAVES"))
            return nc.heightMapOcean[(z << 4) + x] + 1;
        return height + 1;
    }

    // Replaces the vanilla cave and canyon carvers inside the wrapper with the plugin's own.
    @Override
    protected WorldGenCarverWrapper<?> wrapCarver(WorldGenCarverWrapper<?> worldgencarverwrapper) {
        // The carver sits in the wrapper's private field named d, so it is read and replaced
        // through reflection and the same wrapper object is returned changed in place. Carvers of
        // any other class are left as they are.
        ReflectionAccessor privateAccessor = ReflectionUtil.accessorFor(worldgencarverwrapper);
        WorldGenCarverAbstract carver = (WorldGenCarverAbstract) privateAccessor.getField("d");

        if (carver instanceof WorldGenCaves) {
            WorldGenCaves caves = (WorldGenCaves)carver;
            privateAccessor.setField("d", new CustomCaveCarver(CaveCarverConfiguration.a));
        }
        if (carver instanceof WorldGenCanyon)
            privateAccessor.setField("d", new CustomCanyonCarver(CanyonCarverConfiguration.a));

        return worldgencarverwrapper;
    }

    @Override
    public EpicChunkProvider getProvider() {
        return this.generatorCore;
    }

    @Override
    protected BiomeBase resolveBiome(BiomeBase biomeBase, Biome2 biomeBase2) {
        final org.bukkit.block.Biome biome = biomeBase2.getBiomeSettings().getNativeBiome();
        final BiomeBase result = CraftBlock.biomeToBiomeBase(this.biomeRegistry, biome);
        return result;
    }

    @Override
    protected GeneratorHolder getSettingsHolder() {
        return this.biomeSource;
    }

    public void addDecorations(RegionLimitedWorldAccess yth, StructureManager structureManager) {
        try {
            // These values are used as block coordinates for posChunk, and shifted right by 4 for
            // the no-go check and the structure call.
            final int chunkX = yth.a().d();
            final int chunkZ = yth.a().e();
            final BlockPosition posChunk = new BlockPosition(chunkX, yth.getMinBuildHeight(), chunkZ);
            final SeededRandom random = new SeededRandom();

            long worldSeed = random.a(yth.getSeed(), chunkX, chunkZ);
            BiomeBase decorator;

            // The biome is sampled 16 blocks along each axis from posChunk, and the first native
            // biome in its settings supplies the server biome.
            Biome2 biomeBase2 = this.biomeSource.getBiomeSource().getBiome(posChunk.getX() + 16, posChunk.getZ() + 16);

            final BiomeBase biomeBase = CraftBlock.biomeToBiomeBase(this.biomeRegistry, biomeBase2.getBiomeSettings().getNativeBiomes().get(0).getNativeBiome());

            // Chunks the world marks as a no-go zone are skipped.
            if (this.generatorCore.getEwgWorld().isInNoGoZone(chunkX >> 4, chunkZ >> 4)) return;

            // With native decorations the server biome decorates itself; otherwise a decorator
            // built from that biome and a default BiomeFeatureConfig is taken from biomeCache or
            // created and stored there.
            if (biomeBase2.getBiomeSettings().isUseNativeDecorations()) {
                biomeBase.a(structureManager, this, yth, worldSeed, random, posChunk);
            } else {
                decorator = this.biomeCache.get(biomeBase2);
                if (decorator == null) {
                    decorator = new BiomeBaseFactory(biomeBase, new BiomeFeatureConfig(), biomeBase2).create();
                    this.biomeCache.put(biomeBase2, decorator);
                }
                decorator.a(structureManager, this, yth, worldSeed, random, posChunk);
            }

            // Structures from the core go through a buffer with its own fresh map, so they do not
            // share pending entries with the placement below.
            this.generatorCore.applyStructures(new BufferedWorldAccess(yth, new HashMap<>()), chunkX >> 4, chunkZ >> 4);

            final BufferedWorldAccess world = new BufferedWorldAccess(yth, this.chunkEntries);

            biomeBase2.placeStructures(world, this.generatorCore.getRandom(), posChunk.getX(), posChunk.getZ(), this.world.getWorld(), this.generatorCore.perlin, this.generatorCore.cell, 1.0F, 0.0F);


            // Blocks placed by placeStructures are only buffered until this commit; an exception
            // before it skips the commit and is reported as a bug without printing a stack trace.
            world.commit();
        } catch (Exception e) {
            new CrashReporter("Failed to add decoration", e, ReportType.BUG);
        }
    }


}
