/*
 * Supplies terrain heights, air carving and decoration for one plugin biome by running the
 * server's vanilla chunk generator with a named base biome. computeHeight generates a vanilla
 * chunk on first use for each 16x16 chunk and caches it as a CachedChunk, which records the
 * highest y written in each column. generateTerrain later reads that shared cache to copy air into
 * the plugin chunk, so a chunk's heights must be computed before its terrain. decorate runs the
 * vanilla biome pass over a grid filled with the base biome.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator;

import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.NativeEpicBiome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_8_R3.BiomeBase;
import net.minecraft.server.v1_8_R3.Blocks;
import net.minecraft.server.v1_8_R3.Chunk;
import net.minecraft.server.v1_8_R3.ChunkProviderGenerate;
import net.minecraft.server.v1_8_R3.ChunkSnapshot;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;

public class NativeEpicBiomeGenerator extends BiomeGenerator {

    private ChunkProviderGenerate chunkGenerator;
    private BiomeBase biomeBase;
    private EpicBiome epicBiome;
    /**
     * One entry per column of a 16x16 chunk; the constructor sets every entry to the base biome.
     */
    private BiomeBase[] biomeGrid = new BiomeBase[256];

    /**
     * Keys are "chunkX,chunkZ", and each CachedChunk adds itself here when it is constructed.
     */
    public HashMap<String, CachedChunk> chunkCache = new HashMap<>();

    public class CachedChunk extends ChunkSnapshot {
        public int[] heights = new int[16*16];
        public List<int[]> airPositions = new ArrayList<>();
        public CachedChunk(String key) {
            // The whole cache is emptied once it holds more than 50 entries, so a chunk cached
            // earlier can disappear and be generated again.
            if(chunkCache.size() > 50)
                chunkCache.clear();
            chunkCache.put(key, this);
        }

        @Override
        public void a(int x, int y, int z, IBlockData iblockdata) {
            try {
                // The index is (z << 4) + x, so x=3, z=2 gives 35. Any block written, air
                // included, can raise the column's height, and heights start at 0.
                if (y > heights[(z << 4) + x]) {
                    heights[(z << 4) + x] = y;
                }
            } catch(Exception ex) {
                throw ex;
            }
            try {
                // Blocks are compared by identity with the shared AIR block.
                if (iblockdata.getBlock() == Blocks.AIR) {
                    airPositions.add(new int[]{x, y, z});
                }
            } catch(Exception ex) {
                throw ex;
            }
            super.a(x, y, z, iblockdata);
        }
    }

    public NativeEpicBiomeGenerator(EpicBiome epicBiome, String baseBiome) {
        this.epicBiome = epicBiome;
        try {
            this.biomeBase = NativeEpicBiome.findBiome(baseBiome);

            // An unknown name is reported, but construction goes on and the grid is filled with
            // the null result.
            if (biomeBase == null) {
                new CrashReporter(messagePrefix + baseBiome + "", new Exception(messagePrefix + baseBiome + ""), ReportType.BUG);
            }

            Arrays.fill(biomeGrid, biomeBase);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The target world must already be loaded, and the vanilla generator is built from that
        // world's own seed.
        WorldServer handle = ((org.bukkit.craftbukkit.v1_8_R3.CraftWorld) Bukkit.getWorld(epicBiome.ewgWorld.getWorldName())).getHandle();
        chunkGenerator = new ChunkProviderGenerate(handle, handle.getSeed(), false, "");
    }

    private static final String messagePrefix;

    // The prefix is stored XOR-encoded and decoded once when the class is loaded.
    static {
        char[] chars = "".toCharArray();
        int[] key = {26, 25, 37, 108, 20};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        messagePrefix = new String(chars).intern();
    }

    @Override
    public float computeHeight(PerlinNoise perlinNoise, VoronoiNoise voronoiNoise, int x, int z, float terrainHeight, float heightMultiplier, float valley) {
        // The arithmetic shift floors negative coordinates, so x=-1 falls in chunk -1.
        int chunkX = x >> 4, chunkZ = z >> 4;
        String key = chunkX + "," + chunkZ;
        CachedChunk chunk;
        if (!chunkCache.containsKey(key)) {
            chunk = new CachedChunk(key);
            chunkGenerator.a(chunkX, chunkZ, chunk);
        } else {
            chunk = chunkCache.get(key);
        }

        // This gives the local offset inside the chunk: x=-1 with chunkX=-1 gives -1 - (-16) = 15.
        return chunk.heights[((z - (chunkZ << 4)) << 4) + (x - (chunkX << 4))];
    }

    @Override
    public void generateTerrain(EpicChunkSnapshot chunk, VoronoiNoise voronoiNoise, PerlinNoise perlinNoise, int cX, int cZ, int lX, int lZ, int h) {
        // Returns without changes when no chunk is cached under cX >> 4 and cZ >> 4.
        CachedChunk _chunk = chunkCache.get((cX >> 4) + "," + (cZ >> 4));
        if (_chunk == null)
            return;

        // The loop stops at the lower of the requested height and the vanilla column height.
        int maxHeight = Math.min(h, _chunk.heights[(lZ << 4) + lX]);

        for (int i = 0; i < maxHeight; i++) {
            // Only air is copied across, so solid blocks already in the plugin chunk are kept.
            if (_chunk.a(lX, i, lZ).getBlock() == Blocks.AIR)
                chunk.setMaterial(lX, i, lZ, Material.AIR);
        }
    }


    @Override
    public void decorate(int cX, int cZ, EpicChunkSnapshot chunk) {
        // The chunk must be a NativeEpicChunkSnapshot, so the vanilla pass can work on its native
        // snapshot directly.
        ChunkSnapshot chunkSnapshot = ((NativeEpicChunkSnapshot) chunk).getChunkSnapshot();
        this.chunkGenerator.a(cX, cZ, chunkSnapshot, biomeGrid);
    }


    public void onChunkGenerated(Chunk chunk, int x, int z) {
    }

    @Override
    public void populate(World world, int chunkX, int chunkY) {
        // chunkY is passed to the generator as the chunk's z coordinate.
        this.chunkGenerator.getChunkAt(this.chunkGenerator, chunkX, chunkY);
    }
}
