/*
 * Plugs a custom terrain generator into the server's chunk generation for this server version.
 * buildBase generates a column through TerrainChunkGenerator, copies its 16x16 biome grid into
 * every Y of the native biome index, and then builds the surface. getBaseHeight answers height
 * queries from a small cache of columns generated into throwaway chunks. addDecorations runs
 * native decoration stages for the biome of the region's chunk, then runs the generator's own
 * decoration. Blocks deferred during biome decoration stay in pendingBlocks across calls until a
 * later BlockAccess covers their chunk. Exceptions in buildBase and addDecorations are passed to
 * CrashReporter and not rethrown.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator.ReportType;
import com.bravimex.epicworldgenerator.StringTableA;
import com.bravimex.epicworldgenerator.LongKeyMap;
import com.bravimex.epicworldgenerator.CustomWorld;
import com.bravimex.epicworldgenerator.StringTableB;
import com.bravimex.epicworldgenerator.ChunkGenerator2;
import com.bravimex.epicworldgenerator.TerrainChunkGenerator;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.DecorationStage;
import com.bravimex.epicworldgenerator.BiomeFeature;
import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R1.ChunkGenerator;
import net.minecraft.server.v1_16_R1.GeneratorSettingBase;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IChunkAccess;
import net.minecraft.server.v1_16_R1.ProtoChunk;
import net.minecraft.server.v1_16_R1.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R1.SeededRandom;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.StructureSettings;
import net.minecraft.server.v1_16_R1.World;
import net.minecraft.server.v1_16_R1.WorldGenStage;

import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;

@SuppressWarnings("all")
public final class NativeEpicChunkProvider extends ChunkSource {

    /**
     * Built in the constructor from the custom world, the Bukkit world's seed and the supplied
     * generator; it produces columns, surfaces and decoration.
     */
    private final TerrainChunkGenerator epicGenerator;
    private final CustomWorldChunkManager chunkGenerator;
    /**
     * Keyed "chunkX:chunkZ". The same map is given to every BlockAccess used for biome decoration,
     * so blocks queued in one call are placed when a later region includes their chunk.
     */
    protected final HashMap<String, ArrayList<BlockAccess.PendingBlock>> pendingBlocks = new HashMap<>();
    private final World world;
    /**
     * Keyed by packed chunk coordinates; in this class only getBaseHeight reads or writes it.
     */
    private final LongKeyMap<ChunkBuffer> chunkCache = new LongKeyMap<>();
    /**
     * Looked up per biome in addDecorations; when no decorator is stored for the biome, the native
     * ore stage runs.
     */
    private final HashMap<Biome2, FeatureDecorator> stageCache = new HashMap<>();

    public NativeEpicChunkProvider(CustomWorldChunkManager chunkGenerator,
                                   StructureSettings structureSettings,
                                   GeneratorSettingBase generatorSettings,
                                   ChunkGenerator2 epicGenerator,
                                   CustomWorld customWorld,
                                   World world) {
        super(chunkGenerator, structureSettings, generatorSettings, customWorld.getBukkitWorld().getSeed());
        this.chunkGenerator = chunkGenerator;
        this.epicGenerator = new TerrainChunkGenerator(customWorld, world.getWorld(), world.getWorld().getSeed(), epicGenerator);
        this.world = world;
    }

    @Override
    protected Codec<? extends ChunkGenerator> a() {
        return null;
    }

    @Override
    public void buildBase(RegionLimitedWorldAccess regionLimitedWorldAccess, IChunkAccess chunkAccess) {
        try {
            int x = chunkAccess.getPos().x;
            int z = chunkAccess.getPos().z;
            // The cast requires a ProtoChunk; any other chunk type throws here, and the catch
            // below reports it.
            ProtoChunkAccess baseAccess = new ProtoChunkAccess((ProtoChunk) chunkAccess);
            ChunkBuffer buffer = epicGenerator.generateColumn(baseAccess, x, z);
            Biome2[] biomes = buffer.getBiomeDataArray();
            // Index i maps to innerX = i % 16 and innerZ = i >> 4, so i = 37 gives column (5, 2).
            BiomeBase[] nativeBiomes = new BiomeBase[256];

            for (int i = 0; i < 256; i++) {
                // getBiome draws on the generator's shared random, so the 256 calls in this order
                // also advance that random.
                BiomeBase biomeBase = CraftBlock.biomeToBiomeBase(biomes[i].getEntry().getBiome(epicGenerator.getRandom()));
                nativeBiomes[i] = biomeBase;
                int innerX = i % 16;
                int innerZ = i >> 4;
                // The same biome is written at every Y from 0 to 255, so biomes vary only by
                // column.
                for (int y = 0; y < 256; y++) {
                    chunkAccess.getBiomeIndex().setBiome(innerX, y, innerZ, biomeBase);
                }
            }

            // Runs after the biome index is filled and receives the custom biome array, not the
            // native one.
            epicGenerator.buildSurface(baseAccess, x, z, biomes);
        } catch (Exception exception) {
            new CrashReporter(StringTableA.decodeString(""), exception, ReportType.BUG);
        }
    }

    @Override
    public int getBaseHeight(int x, int z, HeightMap.Type type) {
        // Arithmetic shift floors negative coordinates: x = -1 gives chunkX = -1.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        // Puts chunkX in the low 32 bits and chunkZ in the high 32 bits. The masks stop a negative
        // chunkX from sign-extending into the Z half, so chunkX = -1 and chunkZ = 2 give
        // 0x00000002FFFFFFFF.
        long key = (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
        ChunkBuffer buffer = chunkCache.get(key);

        if (buffer == null) {
            // The column is generated into a new ProtoChunk with no world behind it, so the answer
            // comes from the generator alone.
            buffer = epicGenerator.generateColumn(new ProtoChunkAccess(new ProtoChunk(new ChunkCoordIntPair(chunkX, chunkZ), null)), chunkX, chunkZ);
            chunkCache.put(key, buffer);

            // Once the cache holds more than 256 entries, the whole cache is emptied, including
            // the entry just added, so the next query for that chunk generates it again.
            if (chunkCache.size() > 256) {
                chunkCache.clear();
            }
        }

        // Local 0..15 offsets inside the chunk: x = -1, chunkX = -1 gives innerX = -1 - (-16) =
        // 15.
        int innerX = x - (chunkX << 4);
        int innerZ = z - (chunkZ << 4);

        // The two ocean-floor types and the two motion-blocking types read heightMapOcean; all
        // other types read heightMap. Both arrays are indexed innerZ * 16 + innerX, and the +1
        // returns the Y just above the stored top block.
        if (type != HeightMap.Type.OCEAN_FLOOR && type != HeightMap.Type.OCEAN_FLOOR_WG
                && type != HeightMap.Type.MOTION_BLOCKING && type != HeightMap.Type.MOTION_BLOCKING_NO_LEAVES) {
            return buffer.heightMap[(innerZ << 4) + innerX] + 1;
        }
        return buffer.heightMapOcean[(innerZ << 4) + innerX] + 1;
    }

    @Override
    public TerrainChunkGenerator getEpicGenerator() {
        return epicGenerator;
    }

    @Override
    protected BiomeBase biomeForChunk(BiomeBase base, Biome2 epicBiome) {
        // Uses the entry's own native biome when it has one, otherwise keeps the biome passed in.
        return epicBiome.getEntry().hasNativeBiome() ? CraftBlock.biomeToBiomeBase(epicBiome.getEntry().getNativeBiome()) : base;
    }

    @Override
    protected CustomWorldChunkManager getGenerator() {
        return chunkGenerator;
    }

    @Override
    public void addDecorations(RegionLimitedWorldAccess regionLimitedWorldAccess, StructureManager structureManager) {
        try {
            // The values from a() and b() are used as chunk coordinates: they are scaled by 16 for
            // the block origin and passed unchanged to isInNoGoZone and decorateChunk.
            int x = regionLimitedWorldAccess.a();
            int z = regionLimitedWorldAccess.b();
            int posX = x * 16;
            int posZ = z * 16;
            BlockPosition pos = new BlockPosition(posX, 0, posZ);
            SeededRandom random = new SeededRandom();
            // The decoration seed comes from the world seed and the block origin. Every stage
            // below shares r and random, so changing stage order changes the output.
            long r = random.a(regionLimitedWorldAccess.getSeed(), posX, posZ);
            // Sampled one chunk further along both axes: chunk (2, 3) has origin (32, 48) and is
            // sampled at (48, 64).
            Biome2 epicBiome = this.chunkGenerator.getBiomeSource().getBiome(pos.getX() + 16, pos.getZ() + 16);
            // Takes the native biome from the entry's first feature. An empty feature list or a
            // first element that is not a BiomeFeature throws here, and the catch reports it.
            BiomeBase nativeBukkitBiome = CraftBlock.biomeToBiomeBase(((BiomeFeature) epicBiome.getEntry().getFeatures().get(0)).getNativeBiome());

            // Returning here skips all decoration, including placing pending blocks, because no
            // BlockAccess is created.
            if (epicGenerator.getContext().isInNoGoZone(x, z)) return;

            if (epicBiome.getEntry().isFullDecoration()) {
                // Every native stage runs in enum declaration order.
                WorldGenStage.Decoration[] values = WorldGenStage.Decoration.values();
                for (WorldGenStage.Decoration worldgenfeaturedecoration : values) {
                    nativeBukkitBiome.a(worldgenfeaturedecoration, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                }
            } else {
                FeatureDecorator decorator = stageCache.get(epicBiome);
                if (decorator == null) {
                    nativeBukkitBiome.a(WorldGenStage.Decoration.UNDERGROUND_ORES, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                }
                // These three stages always run in partial mode. TOP_LAYER_MODIFICATION runs a
                // second time if the entry also lists it.
                nativeBukkitBiome.a(WorldGenStage.Decoration.UNDERGROUND_STRUCTURES, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                nativeBukkitBiome.a(WorldGenStage.Decoration.SURFACE_STRUCTURES, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                nativeBukkitBiome.a(WorldGenStage.Decoration.TOP_LAYER_MODIFICATION, structureManager, this, regionLimitedWorldAccess, r, random, pos);

                // Each listed stage maps to the native stage of the same name, in list order;
                // other stage values run nothing.
                for (DecorationStage decorationStage : epicBiome.getEntry().getDecorationStages()) {
                    if (decorationStage == DecorationStage.UNDERGROUND_DECORATION) {
                        nativeBukkitBiome.a(WorldGenStage.Decoration.UNDERGROUND_DECORATION, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                    } else if (decorationStage == DecorationStage.RAW_GENERATION) {
                        nativeBukkitBiome.a(WorldGenStage.Decoration.RAW_GENERATION, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                    } else if (decorationStage == DecorationStage.VEGETAL_DECORATION) {
                        nativeBukkitBiome.a(WorldGenStage.Decoration.VEGETAL_DECORATION, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                    } else if (decorationStage == DecorationStage.TOP_LAYER_MODIFICATION) {
                        nativeBukkitBiome.a(WorldGenStage.Decoration.TOP_LAYER_MODIFICATION, structureManager, this, regionLimitedWorldAccess, r, random, pos);
                    }
                }
            }

            // The terrain generator's decoration gets a fresh map, so blocks it defers are not
            // shared through pendingBlocks.
            epicGenerator.decorateChunk(new BlockAccess(regionLimitedWorldAccess, new HashMap<>()), x, z);
            // Creating this BlockAccess first places any pending blocks for chunks in this region,
            // then the biome decorates with the shared map.
            epicBiome.decorate(new BlockAccess(regionLimitedWorldAccess, pendingBlocks), epicGenerator.getRandom(), pos.getX(), pos.getZ(), this.world.getWorld(), epicGenerator.noise, epicGenerator.climateNoise, 1.0F, 0.0F);
        } catch (Exception exception) {
            new CrashReporter(StringTableB.decodeString(""), exception, ReportType.BUG);
        }
    }

}
