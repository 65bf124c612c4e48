/*
 * Generates terrain for one biome by running the server's own ChunkProviderGenerate into capture
 * snapshots. computeHeight fills a ColumnSnapshot for each chunk and caches it in columnCache
 * under the key "cx,cz". The snapshot's overridden setter records the highest y written at each
 * x,z, plus every air block. generateTerrain only reads that cached column, so it acts only after
 * computeHeight has run for the same chunk. NativeEpicChunkSnapshot.cacheDisabled makes both
 * methods read the cache only and stops new columns being stored.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.generator;

import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_9_R1.BiomeBase;
import net.minecraft.server.v1_9_R1.Blocks;
import net.minecraft.server.v1_9_R1.ChunkProviderGenerate;
import net.minecraft.server.v1_9_R1.ChunkSnapshot;
import net.minecraft.server.v1_9_R1.IBlockData;
import net.minecraft.server.v1_9_R1.MinecraftKey;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;

public class NativeBiomeGenerator extends BiomeGenerator {

    private ChunkProviderGenerate chunkProvider;
    /**
     * Filled by the ColumnSnapshot constructor and cleared whole once it holds more than 50
     * entries.
     */
    public HashMap<String, ColumnSnapshot> columnCache = new HashMap();

    private BiomeBase biome;
    private EpicBiome epicBiome;
    /**
     * All 256 entries, one per column of a 16x16 chunk, get the same biome, so decorate treats the
     * whole chunk as that biome.
     */
    private BiomeBase[] biomeMap = new BiomeBase[256];

    /**
     * Built once at class load and prepended to the biome name in the crash report raised when the
     * lookup finds no biome.
     */
    private static final String keyPrefix;

    static {
        // XOR-decode the message prefix
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        keyPrefix = new String(chars).intern();
    }

    public NativeBiomeGenerator(EpicBiome epicBiome, String biomeName) {
        this.epicBiome = epicBiome;
        try {
            // The lookup uses the lowercased biome name.
            biome = (BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(biomeName.toLowerCase()));
            // A missing biome is reported only while caching is on. Any exception is printed and
            // construction continues; in that case biomeMap keeps its null entries.
            if (!NativeEpicChunkSnapshot.cacheDisabled && biome == null) {
                try {
                    new CrashReporter(keyPrefix + biomeName + "", new Exception(keyPrefix + biomeName + ""), ReportType.BUG);
                } catch (Exception e) {
                    throw e;
                }
            }

            Arrays.fill(biomeMap, biome);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The world named by epicBiome must already be loaded. The provider is built from its
        // server handle and seed, with false and an empty string as the remaining arguments.
        WorldServer nmsWorld = ((CraftWorld)Bukkit.getWorld(epicBiome.ewgWorld.getWorldName())).getHandle();

        chunkProvider = new ChunkProviderGenerate(
                nmsWorld,
                nmsWorld.getSeed(),
                false,
                "");
    }

    @Override
    public float computeHeight(PerlinNoise heightNoise, VoronoiNoise voronoiNoise, int x, int z, float freq, float persistence, float octaves) {
        boolean preload = NativeEpicChunkSnapshot.cacheDisabled;
        ColumnSnapshot column;
        // An arithmetic shift floors, so x = -1 gives cx = -1, not 0.
        int cx = x >> 4;
        int cz = z >> 4;
        String columnID = cx + "," + cz;


        try {
            if (preload || columnCache.containsKey(columnID))
                column = columnCache.get(columnID);
            else {
                // The constructor registers the snapshot in columnCache before the provider writes
                // into it, so later calls for the same chunk reuse it.
                column = new ColumnSnapshot(columnID);

                try {
                    // The provider fills the column through ColumnSnapshot.a, which builds the
                    // maxHeights read below.
                    chunkProvider.a(cx, cz, column);
                } catch (Exception ex) {
                    throw ex;
                }
            }
        } catch (Exception ex) {
            throw ex;
        }

        // The index is local z * 16 + local x. For example, x = 37 and z = 18 give cx = 2 and cz =
        // 1, so local x is 5, local z is 2 and the index is 2*16+5 = 37.
        return column.maxHeights[((z-(cz << 4)) << 4)+(x-(cx << 4))];
    }

    @Override
    public void generateTerrain(EpicChunkSnapshot chunkSnapshot, VoronoiNoise voronoi, PerlinNoise perlin, int x, int z, int cx, int cz, int height) {
        boolean preload = NativeEpicChunkSnapshot.cacheDisabled;
        ColumnSnapshot column;
        // x and z are world coordinates here, while cx and cz are already offsets inside the
        // chunk.
        String columnID = (x >> 4) + "," + (z >> 4);

        // Without a column cached by computeHeight there is nothing to copy, so this chunk column
        // is left as it is.
        if (preload || columnCache.containsKey(columnID)) {
            try {
                column = columnCache.get(columnID);
            } catch (Exception ex) {
                throw ex;
            }
        } else
            return;

        // The loop is capped by both the caller's height and the highest y the provider wrote
        // here. Only air below that cap is copied as AIR; other blocks keep what the caller set.
        int maxHeight = Math.min(height, column.maxHeights[(cz << 4) + cx]);

        for (int y = 0; y < maxHeight; ++y) {
            try {
                if (column.a(cx, y, cz).getBlock() == Blocks.AIR)
                    chunkSnapshot.setMaterial(cx, y, cz, Material.AIR);
            } catch (Exception ex) {
                throw ex;
            }
        }
    }

    @Override
    public void decorate(int chunkX, int chunkZ, EpicChunkSnapshot chunkSnapshot) {
        ChunkSnapshot chunkSnapshot1 = ((NativeEpicChunkSnapshot) chunkSnapshot).getChunkSnapshot();
        // The cast requires a NativeEpicChunkSnapshot; its wrapped NMS snapshot and biomeMap go to
        // the provider's a overload.
        chunkProvider.a(chunkX, chunkZ, chunkSnapshot1, biomeMap);
    }

    @Override
    public void populate(World bukkitWorld, int chunkX, int chunkZ) {
        // Delegates to the provider's structure recreation for this chunk.
        chunkProvider.recreateStructures(chunkX, chunkZ);
    }

    /**
     * Snapshot that records the highest y and every air block's coordinates as blocks are set,
     * then stores each block normally.
     */
    public class ColumnSnapshot extends ChunkSnapshot {
        public int[] maxHeights;
        public List<int[]> airBlocks;

        public ColumnSnapshot(String columnID) {
            super();

            maxHeights = new int[256];
            airBlocks = new ArrayList();

            HashMap cache = columnCache;
            if (!NativeEpicChunkSnapshot.cacheDisabled) {
                // Once more than 50 columns are cached, the whole cache is dropped before this one
                // is added, so at most 51 entries exist.
                if (cache.size() > 50)
                    columnCache.clear();

                // Registers the column in the enclosing generator's own cache.
                columnCache.put(columnID, ColumnSnapshot.this);
            }
        }

        @Override
        public void a(int x, int y, int z, IBlockData iBlockData) {
            try {
                // Counts every write, including air; each entry starts at 0.
                if (y > maxHeights[(z << 4) + x])
                    maxHeights[(z << 4) + x] = y;
            } catch (Exception ex) {
                throw ex;
            }

            try {
                if (iBlockData.getBlock() == Blocks.AIR)
                    airBlocks.add(new int[] {x, y, z});
            } catch (Exception ex) {
                throw ex;
            }

            // Passing the block through keeps the snapshot's own storage filled as usual.
            super.a(x, y, z, iBlockData);
        }
    }
}
