/*
 * Produces terrain for one vanilla biome by running the vanilla chunk generator with the world's
 * seed and reading back what it writes. computeHeight has the generator fill a HeightSnapshot for
 * each chunk and caches it in biomeSnapshots. generateTerrain reads that cached snapshot to copy
 * its air blocks into the plugin's chunk, so it depends on computeHeight having run for that chunk
 * first. decorate hands the plugin's mirrored NMS snapshot and a single-biome map back to the
 * generator, and populate has it recreate structures.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator;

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

import net.minecraft.server.v1_11_R1.BiomeBase;
import net.minecraft.server.v1_11_R1.Blocks;
import net.minecraft.server.v1_11_R1.Chunk;
import net.minecraft.server.v1_11_R1.ChunkProviderGenerate;
import net.minecraft.server.v1_11_R1.ChunkSnapshot;
import net.minecraft.server.v1_11_R1.IBlockData;
import net.minecraft.server.v1_11_R1.MinecraftKey;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;

/**
 * Biome generator that takes terrain heights, caves and structures from the vanilla chunk provider.
 */
public class NativeBiomeProvider extends BiomeGenerator {
    /**
     * Keyed "chunkX:chunkZ"; entries come only from the HeightSnapshot constructor, so at most 51
     * chunks are cached.
     */
    public HashMap<String, HeightSnapshot> biomeSnapshots = new HashMap<>();
    private ChunkProviderGenerate chunkGenerator;
    private BiomeBase biome;
    private EpicBiome epicBiome;
    /**
     * One entry per column of a 16x16 chunk, all holding the same biome, so the generator sees a
     * single-biome chunk.
     */
    private BiomeBase[] biomeMap = new BiomeBase[256];

    private WorldServer worldServer;

    public NativeBiomeProvider(EpicBiome epicBiome, String biomeName) {
        this.epicBiome = epicBiome;
        try {
            // An unknown name yields null, which outside debug mode is filed as a crash report.
            this.biome = (BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(biomeName.toLowerCase()));
            if(!NativeEpicChunkSnapshot.debugMode){
                if (this.biome == null) {
                    new CrashReporter(messages[3] + biomeName + "", new Exception(messages[3] + biomeName + ""), ReportType.BUG);
                }
            }
            Arrays.fill(biomeMap, biome);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The named world must already be loaded; seeding the generator with its seed makes the
        // heights match that world's vanilla terrain.
        this.worldServer = ((CraftWorld) Bukkit.getWorld(epicBiome.ewgWorld.getWorldName())).getHandle();
        this.chunkGenerator = new ChunkProviderGenerate(this.worldServer, worldServer.getSeed(), false, "");
    }

    @Override
    public float computeHeight(PerlinNoise perlinNoise, VoronoiNoise voronoiNoise, int i, int i1, float v, float v1, float v2) {

        try {
            // Arithmetic shifts floor, so block (-3, 37) lies in chunk (-1, 2) at local x 13 and z
            // 5, and the index read below is 5 * 16 + 13 = 93.
            int chunkX = i >> 4;
            int chunkZ = i1 >> 4;
            String key = chunkX + ":" + chunkZ;
            HeightSnapshot snapshot;
            // On a miss the new snapshot caches itself in its constructor, then the generator
            // writes the chunk into it, which records each column's height.
            if (!NativeEpicChunkSnapshot.debugMode && !biomeSnapshots.containsKey(key)) {
                snapshot = new HeightSnapshot(key);
                chunkGenerator.a(chunkX, chunkZ, snapshot);
            } else {
                snapshot = biomeSnapshots.get(key);
            }
            return snapshot.heights[(((i1 - (chunkZ << 4)) << 4) + (i - (chunkX << 4)))];
        } catch (Exception ex) {
            new CrashReporter(messages[0] + epicBiome.getName() +
                    messages[2] + biome + messages[1] + worldServer, ex, ReportType.BUG);
        }
        return 0;
    }

    @Override
    public void generateTerrain(EpicChunkSnapshot epicChunkSnapshot, VoronoiNoise voronoiNoise, PerlinNoise perlinNoise, int i, int i2, int i1, int i3, int i4) {
        String key = (i >> 4) + ":" + (i2 >> 4);
        // i and i2 locate the cached chunk as in computeHeight; if that chunk was never computed
        // or has since been cleared, nothing is carved.
        if (!NativeEpicChunkSnapshot.debugMode && !biomeSnapshots.containsKey(key)) return;
        HeightSnapshot snapshot = biomeSnapshots.get(key);
        // Below both i4 and the vanilla column height, each block that is air in the vanilla
        // chunk, such as a cave, becomes air here.
        int height = Math.min(i4, snapshot.heights[(i3 << 4) + i1]);
        for (int j = 0; j < height; j++) {
            if(snapshot.a(i1, j, i3).getBlock() == Blocks.AIR){
                epicChunkSnapshot.setMaterial(i1, j, i3, Material.AIR);
           }
            if (NativeEpicChunkSnapshot.debugMode) break;
        }
    }

    @Override
    public void decorate(int chunkX, int chunkY, EpicChunkSnapshot epicChunkSnapshot) {
        ChunkSnapshot snapshot = ((NativeEpicChunkSnapshot) epicChunkSnapshot).getChunkSnapshot();
        this.chunkGenerator.a(chunkX, chunkY, snapshot, biomeMap);
    }


    @Override
    public void populate(World world, int chunkX, int chunkY) {
        this.chunkGenerator.recreateStructures(chunkX, chunkY);
    }

    public void decorateChunk(Chunk chunk, int chunkX, int chunkY) {
    }

    public class HeightSnapshot extends ChunkSnapshot {
        /**
         * Highest y written per column, indexed localZ * 16 + localX; columns that are never
         * written stay 0.
         */
        public int[] heights = new int[256];
        public List<int[]> airBlocks = new ArrayList<>();//x, y, z

        public HeightSnapshot(String name) {
            if (!NativeEpicChunkSnapshot.debugMode) {
                // The cache is dropped completely once it holds more than 50 chunks.
                if (biomeSnapshots.size() > 50) {
                    biomeSnapshots.clear();
                }
                biomeSnapshots.put(name, this);
            }
        }

        @Override
        public void a(int x, int y, int z, IBlockData blockData) {
            // Any write, air or not, can raise the column height; air positions are also listed
            // before the block is stored.
            if(y > heights[(z << 4) + x])heights[(z << 4) + x] = y; if(blockData.getBlock() == Blocks.AIR){
                airBlocks.add(new int[]{x,y,z});
            }
            super.a(x, y, z, blockData);
        }
    }

    /**
     * Crash-report fragments: index 3 precedes an unknown biome name, and 0, 2 and 1 precede the
     * EpicBiome, the vanilla biome and the world in computeHeight.
     */
    private static final String[] messages = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };

    // Reverses the rotating XOR key applied to the stored texts.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each character is XORed with one of five values chosen by its index modulo 5, and
            // the resulting string is interned.
            switch (i % 5) {
                case 0:
                    chars[i] ^= 90;
                    break;
                case 1:
                    chars[i] ^= 110;
                    break;
                case 2:
                    chars[i] ^= 62;
                    break;
                case 3:
                    chars[i] ^= 62;
                    break;
                default:
                    chars[i] ^= 36;
            }
        }
        return new String(chars).intern();
    }
}
