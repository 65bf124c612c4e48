/*
 * Builds terrain for a custom biome from a vanilla biome. A vanilla ChunkGeneratorAbstract, built
 * over only the resolved native biome, lays down noise in ProtoChunks that are cached for a short
 * time. Height, air pockets, surface and decorations are then read from those chunks back into the
 * plug-in's generation. getNativeHeight is the only method that fills the cache; fillAir only
 * reads it. The server-side fields are set only in the constructor's live branch.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;
import com.bravimex.epicworldgenerator.GenerationContext2;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.NMSImplementation;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.RegionStructureManager;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.utils.CrashReporter;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistry;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.biome.WorldChunkManagerHell;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.ChunkGeneratorAbstract;
import net.minecraft.world.level.levelgen.GeneratorSettingBase;
import net.minecraft.world.level.levelgen.HeightMap;
import net.minecraft.world.level.levelgen.SeededRandom;

import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.block.CraftBlock;

public final class BiomeSourceAdapter extends BiomeChunkGenerator {
    /**
     * Keyed by chunk coordinates packed into one long, shared by nativeChunk and fillAir.
     */
    private final ProtoChunkCache<ProtoChunk> chunkCache = new ProtoChunkCache<>();
    private final Biome2 worldData;
    /**
     * settings, structureManager, chunkGenerator and worldServer stay null unless the server is
     * live.
     */
    private GeneratorSettingBase settings;
    private StructureManager structureManager;
    private ChunkGeneratorAbstract chunkGenerator;
    private BiomeBase biome;
    private WorldServer worldServer;

    public BiomeSourceAdapter(Biome2 worldData, Biome nativeBiome) {
        this.worldData = worldData;
        try {
            // Turns the Bukkit biome into the server biome through the world's biome registry.
            biome = CraftBlock.biomeToBiomeBase(((CraftWorld) worldData.getWorld().getBukkitWorld()).getHandle().t().b(IRegistry.aO), nativeBiome);
            // A null result is reported as a user mistake, but construction goes on with biome
            // null.
            if (biome == null)
                new CrashReporter("Failed to find any native biomes for '" + nativeBiome + "'", new Exception("Failed to find any native biomes for '" + nativeBiome + "'"), ReportType.USER_MISTAKE);
        } catch (Exception e) {
            // Any other failure while resolving is only printed.
            e.printStackTrace();
        }
        // Without a live server the vanilla generator is not built, so the methods below cannot run.
        if (EpicWorldGenerator.isLive()) {
            worldServer = ((CraftWorld) worldData.getWorld().getBukkitWorld()).getHandle();
            structureManager = new RegionStructureManager(worldServer, worldServer.getGeneratorSettings());
            final GeneratorSettingBase settingBase = NMSImplementation.getDefaultSettings(worldServer.getWorld().getEnvironment());
            settings = settingBase;
            // The supplier returns the same settingBase object that is stored in settings.
            chunkGenerator = new ChunkGeneratorAbstract(new WorldChunkManagerHell(biome), worldServer.getWorld().getSeed(), () -> settingBase);
        }
    }

    // The native chunk holding x, z, built and cached on first use; the cache is cleared past 100 chunks.
    private ProtoChunk nativeChunk(int x, int z) {
        // Chunk x goes in the low 32 bits and chunk z in the high 32. The masks stop a negative x
        // from filling the high half with sign bits. For example, x = -1 gives chunk -1, stored as
        // 0xFFFFFFFF, and z = 32 gives chunk 2, stored as 2 << 32.
        final long id = ((x >> 4) & 0xFFFFFFFFL) | (((z >> 4) & 0xFFFFFFFFL) << 32);
        ProtoChunk chunk = chunkCache.get(id);
        if (chunk == null) {
            chunk = new ProtoChunk(new ChunkCoordIntPair(x >> 4, z >> 4), null, worldServer);
            // Runnable::run makes buildNoise run on the calling thread, and join waits for it to
            // finish, so the chunk is complete before it is cached.
            chunkGenerator.buildNoise(Runnable::run, structureManager, chunk).join();
            synchronized (this) {
                // When size passes 100, every entry is dropped, not just the oldest, so later
                // calls rebuild their chunks from scratch.
                if (chunkCache.size() > 100) chunkCache.clear();
                chunkCache.put(id, chunk);
            }
        }
        return chunk;
    }

    @Override
    public float getNativeHeight(PerlinNoise region, GenerationContext2 biomeProvider, int x, int z, float y, float base, float multiplier) {
        try {
            // The WORLD_SURFACE_WG heightmap gives the first free y above the surface, so
            // subtracting 1 gives the topmost block.
            return nativeChunk(x, z).a(HeightMap.Type.a("WORLD_SURFACE_WG")).a(x, z) - 1;
        } catch (Exception e) {
            new CrashReporter("Failed to generate native biome: " + worldData.getSettingsName() + " : Native data: " + biome + " : World server: " + worldServer, e, ReportType.BUG);
        }
        // Reached only after a failure has been reported, as a fixed fallback height.
        return 60.0f;
    }

    // Copies the air of the native chunk below both the given top and the native surface into one column.
    @Override
    public void fillAir(NativeChunk nativeChunk, GenerationContext2 biomeProvider, PerlinNoise region, int x, int z, int xInChunk, int zInChunk, int topBlock) {
        // Uses the same packing as nativeChunk, so it finds only chunks that an earlier
        // getNativeHeight built.
        final long id = ((x >> 4) & 0xFFFFFFFFL) | (((z >> 4) & 0xFFFFFFFFL) << 32);
        final ProtoChunk chunk = chunkCache.get(id);
        if (chunk == null) return;
        // With topBlock 70 and a heightmap value of 65, top is 64, so rows 0–63 are checked.
        final int top = Math.min(topBlock, chunk.a(HeightMap.Type.a("WORLD_SURFACE_WG")).a(xInChunk, zInChunk) - 1);
        // Only air is copied over; blocks that are not air in the native chunk leave the target
        // untouched.
        for (int y = 0; y < top; ++y)
            if (chunk.getType(new BlockPosition(xInChunk, y, zInChunk)).isAir()) nativeChunk.setBlock(xInChunk, y, zInChunk, org.bukkit.Material.AIR);
    }

    // Runs the native biome's surface for one column; needs a ProtoChunkAdapter.
    @Override
    public void applySurface(int x, int z, NativeChunk nativeChunk, int xInChunk, int zInChunk) {
        final SeededRandom random = new SeededRandom();
        // Seeded from the world seed and the column, so the same column always gets the same
        // surface.
        random.a(worldServer.getSeed(), x, z);
        final ProtoChunk chunk = ((ProtoChunkAdapter) nativeChunk).getProtoChunk();
        final int xGlobal = chunk.getPos().d() + xInChunk;
        final int zGlobal = chunk.getPos().e() + zInChunk;
        // Unlike getNativeHeight, the heightmap value is used without the -1.
        final int top = chunk.a(HeightMap.Type.a("WORLD_SURFACE_WG")).a(xInChunk, zInChunk);
        biome.a(random, chunk, xGlobal, zGlobal, top, 0.0, settings.c(), settings.d(), settings.g(), chunk.getMinBuildHeight(), worldServer.getSeed());
    }

    @Override
    public void addDecorations(BlockEditor blockEditor, int chunkX, int chunkZ) {
        // The editor must be a BufferedWorldAccess, and the decorations use the access it wraps.
        chunkGenerator.addDecorations(((BufferedWorldAccess) blockEditor).getAccess(), structureManager);
    }
}
