/*
 * Builds terrain height, air gaps, surface blocks and decorations for one biome by running the
 * server's own noise chunk generator over a source that returns that biome everywhere. The
 * constructor resolves the Bukkit biome to the native one and, only when the plugin is live,
 * creates a structure manager and a ChunkGeneratorAbstract with the environment's default
 * settings. getNativeHeight builds a proto chunk per chunk coordinate, caches it under a packed
 * key and reads its surface height. fillAir later reads the same cached chunk to copy its air into
 * the caller's chunk, so it does nothing for a chunk that getNativeHeight has not built or that
 * was dropped from the cache. applySurface and addDecorations hand the caller's chunk or region
 * straight to the native surface builder and decorator.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.GenerationContext2;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.NMSImplementation;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.NativeStructureManager;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.Arrays;

import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R3.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R3.GeneratorSettingBase;
import net.minecraft.server.v1_16_R3.GeneratorSettings;
import net.minecraft.server.v1_16_R3.HeightMap;
import net.minecraft.server.v1_16_R3.IRegistry;
import net.minecraft.server.v1_16_R3.Material;
import net.minecraft.server.v1_16_R3.NoiseGenerator;
import net.minecraft.server.v1_16_R3.ProtoChunk;
import net.minecraft.server.v1_16_R3.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R3.SeededRandom;
import net.minecraft.server.v1_16_R3.StructureManager;
import net.minecraft.server.v1_16_R3.WorldChunkManagerHell;
import net.minecraft.server.v1_16_R3.WorldServer;

import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlock;

public final class NativeBiomeGenerator extends BiomeChunkGenerator {
    /**
     * Shared between callers under synchronized(this); it is emptied wholesale once it holds more
     * than 100 chunks.
     */
    private final ProtoChunkCache<ProtoChunk> chunkCache = new ProtoChunkCache<>();
    private GeneratorSettingBase settings;
    private StructureManager structureManager;
    private ChunkGeneratorAbstract chunkGenerator = null;
    private BiomeBase biome;
    private final Biome2 worldData;
    /**
     * Arrays.fill below stores the same biome in all 256 entries.
     */
    private final BiomeBase[] biomes = new BiomeBase[256];  // A single entry for each column;
    private WorldServer worldServer = null;
    private String label;
    private double[] noise;
    
    public NativeBiomeGenerator(Biome2 worldData, Biome nativeBiome) {
        this.worldData = worldData;
        try {
            // Converts the Bukkit biome to the native one through a registry obtained from the
            // world handle.
            biome = CraftBlock.biomeToBiomeBase(((CraftWorld)worldData.getWorld().getBukkitWorld()).getHandle().r().b(IRegistry.ay), nativeBiome);

            if(biome == null){
                // The problem is reported as a user mistake, but construction goes on with a null
                // biome.
                new CrashReporter("Failed to find any native biomes for '" + nativeBiome + "'", new Exception("Failed to find any native biomes for '" + nativeBiome + "'"), ReportType.USER_MISTAKE);
            }
            
            Arrays.fill(biomes, biome);
        }catch (Exception e){
            e.printStackTrace();
        }
        // When not live, worldServer, structureManager, chunkGenerator and settings stay null, and
        // getNativeHeight skips buildNoise.
        if(EpicWorldGenerator.isLive()) {
            worldServer = ((CraftWorld)worldData.getWorld().getBukkitWorld()).getHandle();
            worldServer.getDimensionManager();
            GeneratorSettings generatorSettings = worldServer.worldDataServer.getGeneratorSettings();
            this.structureManager = new NativeStructureManager(worldServer, generatorSettings);
            // A single-biome source, so the noise generator sees this biome at every position.
            WorldChunkManagerHell biomeSource = new WorldChunkManagerHell(this.biome);
            final GeneratorSettingBase settingBase = NMSImplementation.getDefaultSettings(worldServer.getWorld().getEnvironment());
            settings = settingBase;
            // The seed comes from the world, and the settings supplier always returns the same
            // default for that environment.
            chunkGenerator = new ChunkGeneratorAbstract(biomeSource, worldServer.getWorld().getSeed(), () -> {
                return settingBase;
            });
        }
    }
    /**
     * Returns the Y - coordinate of the biome top
     *
     * @param x
     * @param z
     * @return Y coordinates of the top of the biome, 60 if the native chunk could not be built
     */
    @Override
    public float getNativeHeight(PerlinNoise region, GenerationContext2 biomeProvider, int x, int z, float y, float base, float multiplier) {
        try {
            // Pack the chunk coordinates into the cache key
            final int chunkX = x >> 4;
            final int chunkZ = z >> 4;
        
            // The two 32-bit chunk coordinates are packed into one long: chunkX = -1 and chunkZ =
            // 2 give 0x00000002FFFFFFFF, and masking keeps a negative X from sign-extending into
            // the Z half.
            final long id = (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
        
            ProtoChunk nmsChunk;
            // Lookup and insert are separate locked blocks, so two threads may both build the same
            // chunk; the later put replaces the earlier one.
            synchronized (this) {
                nmsChunk = chunkCache.get(id);
            }
            if (nmsChunk == null) {
            
                // Create and populate the chunk
                nmsChunk = new ProtoChunk(new ChunkCoordIntPair(chunkX, chunkZ), null);
                if (EpicWorldGenerator.isLive()) {
                    chunkGenerator.buildNoise(worldServer, this.structureManager, nmsChunk);
                }
    
            
                synchronized (this) {
                    // Prevent this going out of hand
                    if (chunkCache.size() > 100) {
                        chunkCache.clear();
                    }
                
                    chunkCache.put(id, nmsChunk);
                }
            }
            return nmsChunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE, x,z);
        }catch (Exception e){
            // Any failure is reported as a bug, and control falls through to the fallback height
            // of 60.
            new CrashReporter("Failed to generate native biome: " + worldData.getSettingsName() + " : Native data: " + biome + " : World server: " + worldServer, e, ReportType.BUG);
        }
        return 60.0f;
    }

    
    /**
     * Copies the air blocks of the cached native chunk into one column.
     *
     * @param native_chunk
     * @param x
     * @param z
     * @param xInChunk
     * @param zInChunk
     * @param topBlock
     */
    @Override
    public void fillAir(NativeChunk native_chunk, GenerationContext2 biome_provider, PerlinNoise region, int x, int z, int xInChunk, int zInChunk, int topBlock) {
        final int chunkX = x >> 4;
        final int chunkZ = z >> 4;
        
        // Same packing as getNativeHeight, so this finds exactly the chunk built there.
        final long id = (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
        final String name = chunkX + ":" + chunkZ;
        
        // Only possible when the native chunk was built before
        final ProtoChunk nms_chunk;
        synchronized (this) {
            nms_chunk = chunkCache.get(id);
        }
        if (nms_chunk != null) {
            
            int y;
            
            // The scan stops at the lower of the two tops: topBlock 70 and a native surface at 64
            // scan y from 0 to 63.
            final int t = Math.min(topBlock, nms_chunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE, xInChunk, zInChunk));
            
            for (y = 0; y < t; ++y) {
                // Only positions that are air in the native chunk are written; solid native blocks
                // leave the caller's column unchanged.
                if(nms_chunk.getType(new BlockPosition(xInChunk, y, zInChunk)).getMaterial() == Material.AIR) {
                    native_chunk.setBlock(xInChunk, y, zInChunk, org.bukkit.Material.AIR);
                }
            }
        }
    }
    
    
    /**
     * Runs the native biome's surface builder for one column.
     *
     * @param x
     * @param z
     * @param native_chunk
     * @param xInChunk
     * @param zInChunk
     */
    @Override
    public void applySurface(int x, int z, NativeChunk native_chunk, int xInChunk, int zInChunk) {
    
        // Seeded from the column coordinates, so the same column always gets the same surface.
        final SeededRandom seededRandom = new SeededRandom();
        
        seededRandom.a(x, z);
        // The cast requires the caller's chunk to be a ProtoChunkWriter; any other NativeChunk
        // throws ClassCastException.
        final ProtoChunk nmsChunk = ((ProtoChunkWriter)native_chunk).getProtoChunk();
        
        final ChunkCoordIntPair pos = nmsChunk.getPos();
        // World column coordinates are derived from the proto chunk's position plus the in-chunk
        // offset.
        final int xGlobal = pos.d() + xInChunk;
        final int zGlobal = pos.e() + zInChunk;
    
        final int nmsChunkTop = nmsChunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE_WG, xInChunk, zInChunk) + 1;
    
    
        // Surface noise comes from the generator's reflected field "t", sampled at 1/16 scale and
        // multiplied by 15; xGlobal = 32 is sampled at 2.0.
        final double nmsChunkNoise = ReflectionUtil.accessorFor(this.chunkGenerator, ChunkGeneratorAbstract.class).getField("t", NoiseGenerator.class).a((xGlobal) * 0.0625, (zGlobal) * 0.0625, 0.0625, xInChunk * 0.0625) * 15.0;
        // The biome's surface builder receives the column, its top, the noise, three values from
        // the default settings and the world seed.
        biome.a(seededRandom, nmsChunk, xGlobal, zGlobal, nmsChunkTop, nmsChunkNoise, settings.c(), settings.d(), settings.g(), worldData.getWorld().getBukkitWorld().getSeed());
    }
    @Override
    public void addDecorations(BlockEditor block_editor, int chunk_x, int chunk_z) {
        // Requires a BufferedWorldAccess; the native decorator then writes through the region that
        // it wraps.
        BufferedWorldAccess spawnWorldGen = (BufferedWorldAccess) block_editor;
        RegionLimitedWorldAccess worldaccess = spawnWorldGen.getAccess();
        
        
        chunkGenerator.addDecorations(worldaccess, this.structureManager);
    }

}
