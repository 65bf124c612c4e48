/*
 * Bridges vanilla ChunkProviderGenerate terrain into the plugin's BiomeGenerator. computeHeight
 * makes a HeightCache for each chunk not yet in the shared cache map and hands it to the provider,
 * recording the highest y written in each of the chunk's 256 columns. generateTerrain reads that
 * cache back, so computeHeight must run for a chunk first or generateTerrain leaves it unchanged.
 * decorate and populate pass the plugin snapshot and the default-biome grid straight to the same
 * provider.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator;

import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_10_R1.BiomeBase;
import net.minecraft.server.v1_10_R1.Blocks;
import net.minecraft.server.v1_10_R1.Chunk;
import net.minecraft.server.v1_10_R1.ChunkProviderGenerate;
import net.minecraft.server.v1_10_R1.ChunkSnapshot;
import net.minecraft.server.v1_10_R1.IBlockData;
import net.minecraft.server.v1_10_R1.MinecraftKey;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;

public class NativeBiomeMap extends BiomeGenerator {

    /**
     * Keyed "chunkX:chunkZ", for example "-1:3". Entries add themselves in the HeightCache
     * constructor.
     */
    public HashMap<String, HeightCache> cache = new HashMap<>();
    private ChunkProviderGenerate chunkProvider;
    private BiomeBase biome;
    private EpicBiome epicBiome;
    /**
     * One entry per column of a 16x16 chunk, all set to the same default biome.
     */
    private BiomeBase[] biomeGrid = new BiomeBase[256];

    private static final String logPrefix = "";

    /**
     * The biome name is lowercased before the registry lookup. A missing biome is reported through
     * CrashReporter, but construction goes on. The Bukkit world named by the biome's ewgWorld must
     * already be loaded, since its handle is fetched and cast directly.
     */
    public NativeBiomeMap(EpicBiome b, String defaultBiome) {
        epicBiome = b;
        try {
            biome = BiomeBase.REGISTRY_ID.get(new MinecraftKey(defaultBiome.toLowerCase()));
            if (biome == null) {
                new CrashReporter(logPrefix + defaultBiome + "", new Exception(logPrefix + defaultBiome + ""), ReportType.BUG);
            }
            Arrays.fill(biomeGrid, biome);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WorldServer world = ((CraftWorld) Bukkit
                .getWorld(b.ewgWorld.getWorldName())).getHandle();

        chunkProvider = new ChunkProviderGenerate(world, world.getSeed(), false, "");
    }

    public void prepareChunk(Chunk chunk, int cx, int cz) {
    }

    @Override
    public float computeHeight(PerlinNoise n, VoronoiNoise n2, int x, int z, float heightScale, float biomeScale, float baseHeight) {
        // An arithmetic shift floors toward negative infinity. So x = -1 gives chunkX = -1 and
        // local x = -1 - (-16) = 15, not 0.
        int chunkX = x >> 4, chunkZ = z >> 4;
        String key = chunkX + ":" + chunkZ;
        HeightCache hs;
        // generate the vanilla chunk once and remember its column heights
        if (!cache.containsKey(key))
            try {
                // The constructor registers hs in cache before the provider call, so later calls
                // for this key reuse it until the map is cleared.
                hs = new HeightCache(key);
                chunkProvider.a(chunkX, chunkZ, hs);
            } catch (RuntimeException e) {
                throw e;
            }
        else
            hs = cache.get(key);
        // Index is localX | localZ<<4, in 0..255. For x = 37, z = -5: chunkX = 2, local 5; chunkZ
        // = -1, local 11; index = 5 | 176 = 181. A column never written reads 0.
        return (float) hs.heights[((x - (chunkX << 4)) | ((z - (chunkZ << 4)) << 4))];
    }

    @Override
    public void generateTerrain(EpicChunkSnapshot chunk, VoronoiNoise heightNoise, PerlinNoise detailNoise, int x, int z, int seaLevel, int topMaterialDepth, int materialThickness) {
        // Returns without touching chunk when this column's chunk is not cached, including after
        // the cache was cleared.
        String key = (x >> 4) + ":" + (z >> 4);
        if (cache.containsKey(key)) {
            HeightCache hs = cache.get(key);
            // seaLevel fills the x slot and topMaterialDepth the z slot of the (z<<4)+x layout, so
            // both must lie in 0..15. Rows are walked up to the lower of materialThickness and
            // that cached height.
            int height = Math.min(materialThickness, hs.heights[(topMaterialDepth << 4) + seaLevel]);
            for (int y = 0; y < height; y++) {
                try {
                    if (hs.a(seaLevel, y, topMaterialDepth).getBlock() == Blocks.AIR)
                        chunk.setMaterial(seaLevel, y, topMaterialDepth, Material.AIR);
                } catch (RuntimeException e) {
                    throw e;
                }
            }
        }
    }

    @Override
    public void decorate(int cx, int cz, EpicChunkSnapshot chunk) {
        // Only a NativeEpicChunkSnapshot is accepted; any other snapshot type throws
        // ClassCastException here. Its mirrored vanilla ChunkSnapshot is what the provider
        // receives.
        NativeEpicChunkSnapshot chnk = (NativeEpicChunkSnapshot) chunk;
        chunkProvider.a(cx, cz, chnk.getChunkSnapshot(), biomeGrid);
    }

    @Override
    public void populate(World world, int cx, int cz) {
        chunkProvider.recreateStructures(cx, cz);
    }

    /**
     * An inner, non-static class, so each instance can register itself in the enclosing map's
     * cache.
     */
    public class HeightCache extends ChunkSnapshot {

        public int[] heights = new int[256];
        public List<int[]> airPositions = new ArrayList<>();

        public HeightCache(String key) {
            // With 51 entries present, the next new key empties the map first, leaving only
            // itself. Heights for every earlier chunk are then lost.
            if (cache.size() > 50) cache.clear();
            cache.put(key, this);
        }

        /**
         * Every write raises the column's maximum y and logs air positions as {x, y, z}. The write
         * then still reaches the superclass, so the snapshot keeps the block. x and z must be
         * 0..15 or the heights index overflows the 256-slot array.
         */
        @Override
        public void a(int x, int y, int z, IBlockData iblockdata) {
            try {
                if (y > heights[(z << 4) + x]) {
                    heights[(z << 4) + x] = y;
                }
            } catch (RuntimeException e) {
                throw e;
            }
            try {
                if (iblockdata.getBlock() == Blocks.AIR) {
                    airPositions.add(new int[]{x, y, z});
                }
            } catch (RuntimeException e) {
                throw e;
            }
            super.a(x, y, z, iblockdata);
        }
    }
}
