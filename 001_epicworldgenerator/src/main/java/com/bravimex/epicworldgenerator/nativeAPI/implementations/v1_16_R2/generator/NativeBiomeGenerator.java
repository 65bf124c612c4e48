/*
 * Derives terrain heights and air pockets from vanilla noise for one fixed biome. The constructor
 * resolves the Bukkit biome to a native BiomeBase. On a live server it also builds a vanilla noise
 * generator whose biome source supplies only that biome. getBiomeHeight builds or reuses a
 * ProtoChunk for each chunk and reads its surface height. fillAirBlocks reads that same cached
 * chunk to copy its air, so it does nothing for chunks getBiomeHeight has not yet cached.
 * decorateChunk and addDecorations pass work to the native biome and generator, which exist only
 * if the server was live at construction.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeProvider;
import com.bravimex.epicworldgenerator.ChunkRegion;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ErrorLevel;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.GeneratorStructureManager;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.NMSImplementation;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.utils.ErrorReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.Arrays;

import net.minecraft.server.v1_16_R2.BiomeBase;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R2.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R2.GeneratorSettingBase;
import net.minecraft.server.v1_16_R2.GeneratorSettings;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IRegistry;
import net.minecraft.server.v1_16_R2.Material;
import net.minecraft.server.v1_16_R2.NoiseGenerator;
import net.minecraft.server.v1_16_R2.ProtoChunk;
import net.minecraft.server.v1_16_R2.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R2.SeededRandom;
import net.minecraft.server.v1_16_R2.StructureManager;
import net.minecraft.server.v1_16_R2.WorldChunkManagerHell;
import net.minecraft.server.v1_16_R2.WorldServer;

import org.bukkit.craftbukkit.v1_16_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R2.block.CraftBlock;

/**
 * Generates terrain heights and surfaces from a single native Minecraft
 * biome.
 *
 */
public final class NativeBiomeGenerator extends BiomeChunkGenerator {
    /**
     * Holds noise-filled ProtoChunks keyed by packed chunk coordinates. getBiomeHeight and
     * fillAirBlocks share it across threads, so every get and put is done while holding this
     * object's lock.
     */
    private final ProtoChunkCache<ProtoChunk> chunkCache = new ProtoChunkCache<ProtoChunk>();
    /**
     * Stays null unless EpicWorldGenerator.isLive() was true in the constructor; decorateChunk and
     * addDecorations use it without a check.
     */
    private ChunkGeneratorAbstract chunkGenerator = null;
    private BiomeBase biome;
    private final Biome2 worldContext;
    /**
     * One entry per column of a 16 by 16 chunk, all set to the same resolved biome.
     */
    private final BiomeBase[] biomeArray = new BiomeBase[16 * 16];
    private WorldServer worldServer = null;
    private String worldName;
    private double[] noise;
    private StructureManager structureManager;
    private GeneratorSettingBase generatorSettings;

    public NativeBiomeGenerator(final Biome2 worldContext, final org.bukkit.block.Biome biomeType) {
        this.worldContext = worldContext;

        try {
            // Takes the biome registry from the world's native handle. Any exception in this block
            // is printed and construction goes on, which can leave biome null.
            final IRegistry<BiomeBase> biomeRegistry = ((CraftWorld) worldContext.getWorldAccess().getWorld()).getHandle().r().b(IRegistry.ay);
            biome = CraftBlock.biomeToBiomeBase(biomeRegistry, biomeType);
            // A missing mapping is reported as a user mistake but not thrown, so construction
            // continues with a null biome.
            if (biome == null) new ErrorReporter("Failed to find any native biomes for '" + biomeType + "'", new Exception("Failed to find any native biomes for '" + biomeType + "'"), ErrorLevel.USER_MISTAKE);
            Arrays.fill(biomeArray, biome);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        if (EpicWorldGenerator.isLive()) {
            worldServer = ((CraftWorld) worldContext.getWorldAccess().getWorld()).getHandle();

            worldServer.getDimensionManager();
            final GeneratorSettings generatorSettings = worldServer.worldDataServer.getGeneratorSettings();
            this.structureManager = new GeneratorStructureManager(worldServer, generatorSettings);

            // The chunk manager is given only the one biome, and the noise generator built below
            // draws its biomes from it.
            WorldChunkManagerHell worldChunkProvider = new WorldChunkManagerHell(biome);
            final GeneratorSettingBase settingBase = NMSImplementation.getDefaultSettings(worldServer.getWorld().getEnvironment());
            this.generatorSettings = settingBase;
            // The settings supplier returns the same default settings object that decorateChunk
            // later reads through generatorSettings.
            this.chunkGenerator = new ChunkGeneratorAbstract(worldChunkProvider, worldServer.getWorld().getSeed(), () -> settingBase);
        }
    }

    @Override
    public float getBiomeHeight(final ChunkRegion chunkData, final BiomeProvider biome, final int x, final int z, final float heightLowerLimit, final float heightUpperLimit, final float heightLimitVerticalScale) {
        try {
            // The arithmetic shift floors the division by 16, so negative coordinates land in the
            // right chunk: x = -17 gives chunk -2, and x = 15 gives chunk 0.
            final int chunkXCache = x >> 4;
            final int chunkZCache = z >> 4;
            // Packs chunk X into the low 32 bits and chunk Z into the high 32 bits; the masks stop
            // a negative X from sign-extending into Z's half. Example: chunk (-1, 2) gives
            // 0x00000002FFFFFFFF.
            final long cacheHash = chunkXCache & 0xffffffffL | (chunkZCache & 0xffffffffL) << 32;
            ProtoChunk protoChunk;
            synchronized (this) {
                protoChunk = chunkCache.get(cacheHash);
            }
            // On a miss the chunk is built outside the lock, so other threads' lookups are not
            // held up while noise is computed. Without a live server the chunk is cached with no
            // noise built into it.
            if (protoChunk == null) {
                protoChunk = new ProtoChunk(new ChunkCoordIntPair(chunkXCache, chunkZCache), null);
                if (EpicWorldGenerator.isLive())
                    chunkGenerator.buildNoise(worldServer, structureManager, protoChunk);
                synchronized (this) {
                    // Before the new chunk is added, the cache is trimmed once it holds more than
                    // 100 entries.
                    if (chunkCache.size() > 100) chunkCache.evictOldest();
                    chunkCache.put(cacheHash, protoChunk);
                }
            }
            return protoChunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE, x, z);
        } catch (final Exception e) {
            new ErrorReporter("Failed to generate native biome: " + worldContext.getName() + " : Native data: " + this.biome + " : World server: " + worldServer, e, ErrorLevel.BUG);
            // After the error is reported, 60 is returned as a fallback height so generation of
            // this column can continue.
            return 60;
        }
    }

    @Override
    public void fillAirBlocks(final NativeChunk nativeChunk, final BiomeProvider biome, final ChunkRegion chunkRegion, int x, int z, final int xInChunk, final int zInChunk, final int height) {

        // attempt to get a cached chunk
        final int chunkXCache = x >> 4;
        final int chunkZCache = z >> 4;
        final long cacheHash = chunkXCache & 0xffffffffL | (chunkZCache & 0xffffffffL) << 32;
        final String chunkString = chunkXCache + ":" + chunkZCache;
        final ProtoChunk protoChunk;
        synchronized (this) {
            protoChunk = chunkCache.get(cacheHash);
        }
        // Relies on getBiomeHeight having cached this chunk first; on a miss no blocks are
        // changed.
        if (protoChunk == null) {
            return;
        } else {
            int heightLimit = protoChunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE, xInChunk, zInChunk);
            // Only heights below both the requested height and the native surface are scanned; for
            // example, height 70 with a surface of 64 checks y 0 to 63.
            final int i2 = Math.min(height, heightLimit);
            for (int y = 0; y < i2; ++y) {
                // Air in the native chunk is copied as air into the target chunk; solid native
                // blocks leave the target unchanged.
                if (protoChunk.getType(new BlockPosition(xInChunk, y, zInChunk)).getMaterial() == Material.AIR){
                    nativeChunk.setBlock(xInChunk, y, zInChunk, org.bukkit.Material.AIR);
                }
            }
        }
    }

    @Override
    public void decorateChunk(int worldXPosMin, int worldZPosMin, NativeChunk chunk, int xInChunk, int zInChunk) {
        // get a random generator set to a consistent seed
        SeededRandom seededrandom = new SeededRandom();
        seededrandom.a(worldXPosMin, worldZPosMin);

        // The chunk must be a ChunkAccessWrapper; any other NativeChunk fails this cast.
        ProtoChunk protoChunk = ((ChunkAccessWrapper) chunk).getChunk();
        ChunkCoordIntPair chunkCoordIntPair = protoChunk.getPos();
        int i = chunkCoordIntPair.d();
        int j = chunkCoordIntPair.e();

        // calculate coordinate values
        int k = i + xInChunk;
        int l = j + zInChunk;
        // One above the highest block in this column's WORLD_SURFACE_WG heightmap.
        int y = protoChunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE_WG, xInChunk, zInChunk) + 1;

        // Reads the generator's private field t by reflection as a NoiseGenerator, samples it with
        // every input scaled by 0.0625, then multiplies the result by 15.
        double d0 = ReflectionUtil.accessorFor(chunkGenerator, ChunkGeneratorAbstract.class).getField("t", NoiseGenerator.class).a((double) k * 0.0625D, (double) l * 0.0625D, 0.0625D, (double) xInChunk * 0.0625D) * 15.0D;
        // Passes the biome the random source, the native chunk, the column coordinates, the
        // height, the noise value, three values from the default settings and the world seed.
        biome.a(seededrandom, protoChunk, k, l, y, d0, generatorSettings.c(), generatorSettings.d(), generatorSettings.g(), worldContext.getWorldAccess().getWorld().getSeed());
    }

    @Override
    public void addDecorations(BlockEditor blockWriter, int chunkXPos, int chunkZPos) {
        // The editor must be a BlockWriter; its region access is what the native generator
        // decorates.
        RegionLimitedWorldAccess access = ((BlockWriter)blockWriter).getAccess();
        chunkGenerator.addDecorations(access, structureManager);
    }
}
