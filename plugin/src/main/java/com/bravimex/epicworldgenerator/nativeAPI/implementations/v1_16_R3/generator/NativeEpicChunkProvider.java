package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.BiomeFeatureConfig;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.BiomeSource2;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R3.ChunkGenerator;
import net.minecraft.server.v1_16_R3.ChunkGeneratorAbstract;
import net.minecraft.server.v1_16_R3.GeneratorSettingBase;
import net.minecraft.server.v1_16_R3.HeightMap;
import net.minecraft.server.v1_16_R3.IChunkAccess;
import net.minecraft.server.v1_16_R3.IRegistry;
import net.minecraft.server.v1_16_R3.IRegistryWritable;
import net.minecraft.server.v1_16_R3.ProtoChunk;
import net.minecraft.server.v1_16_R3.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R3.SeededRandom;
import net.minecraft.server.v1_16_R3.StructureManager;
import net.minecraft.server.v1_16_R3.StructureSettings;
import net.minecraft.server.v1_16_R3.World;
import net.minecraft.server.v1_16_R3.WorldGenCanyon;
import net.minecraft.server.v1_16_R3.WorldGenCarverAbstract;
import net.minecraft.server.v1_16_R3.WorldGenCarverWrapper;
import net.minecraft.server.v1_16_R3.WorldGenCaves;
import net.minecraft.server.v1_16_R3.WorldGenFeatureConfigurationChance;

import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlock;

/**
 * Chunk generator that fills proto chunks and decorates them through an EpicChunkProvider,
 * converting custom Biome2 values to native biomes from the world's biome registry.
 */
public final class NativeEpicChunkProvider extends BaseChunkGenerator {

    ChunkGeneratorAbstract chunkGenerator;

    /*
     * Access to our generator instance
     */
    private final EpicChunkProvider generator;

    /*
     * Chunk manager this generator was created with
     */
    private final BiomeChunkManager chunkManager;
    /*
     * Store all scheduled decoration entries for later placement in the world
     */
    protected final HashMap<String, ArrayList<BufferedWorldAccess.PendingBlock>> decorationEntries = new HashMap<>();
    /*
     * The world this generator belongs to
     */
    private final World world;
    /*
     * Cache custom created biomes for future use
     */
    private final HashMap<Biome2, BiomeBase> biomeCache = new HashMap<>();
    /*
     * Decoration overrides per custom biome
     */
    private final HashMap<Biome2, FeaturePlacer> biomeOverrides = new HashMap<>();
    /*
     * Cache of generated chunks used for height lookups
     */
    private final ProtoChunkCache<NativeChunk> chunkCache = new ProtoChunkCache<>();
    /*
     * Biome registry of the world
     */
    private final IRegistryWritable<BiomeBase> biomeRegistry;

    public NativeEpicChunkProvider(BiomeChunkManager chunkManager, StructureSettings structureSettings, GeneratorSettingBase generatorSettings, BiomeSource2 biomeSource, EpicWorld generator, World world) {
        super(chunkManager, structureSettings, generatorSettings, generator.getBukkitWorld().getSeed());
        this.biomeRegistry = world.r().b(IRegistry.ay);
        this.chunkManager = chunkManager;
        this.generator = new EpicChunkProvider(generator, world.getWorld(), world.getWorld().getSeed(), biomeSource);
        this.world = world;

    }

    @Override
    protected Codec<? extends ChunkGenerator> a() {
        return null;
    }

    @Override
    public void buildBase(RegionLimitedWorldAccess regionlimitedworldaccess, IChunkAccess ichunkaccess)
    {
        try
        {
            int x = ichunkaccess.getPos().x;
            int z = ichunkaccess.getPos().z;

            //Create an proto chunk writer using the native chunk instance
            ProtoChunkWriter protoChunkWriter = new ProtoChunkWriter((ProtoChunk) ichunkaccess);

            //Generate the chunk data
            Biome2[] customBiomeData = generator.getChunk(protoChunkWriter, x, z).getBiomeDataArray();

            // One entry per column of the 16x16 chunk, indexed z * 16 + x.
            BiomeBase[] nativeBiomeData = new BiomeBase[256];

            for (int location = 0; location < 256; location++)
            {
                //Now set the biome for each column of the biome data array
                Biome2 custom = customBiomeData[location];

                //Convert to bukkit enum from our custom biome
                Biome biome = custom.getBiomeSettings().pickBiome(generator.getRandom());
                //Finally the native biome data
                BiomeBase nativeBiome = CraftBlock.biomeToBiomeBase(biomeRegistry, biome);
                nativeBiomeData[location] = nativeBiome;
                // Index 37 gives xPos 5 and zPos 2, matching the z * 16 + x layout.
                int xPos = location % 16;
                int zPos = location >> 4;
                // Writes the same biome at every height from 0 to 255, so the column stays uniform
                // vertically.
                for (int a = 0; a < 256; a++) {
                    ichunkaccess.getBiomeIndex().setBiome(xPos, a + 0, zPos, nativeBiome);
                }
            }
            //Apply the biome datas to the proto chunk writer
            generator.buildSurface(protoChunkWriter, x, z, customBiomeData);
        } catch (Exception ex)
        {
            // Failures are printed and reported instead of thrown, so the chunk keeps whatever was
            // written before the exception.
            ex.printStackTrace();
            new CrashReporter("Failed create chunk base", ex, ReportType.BUG);
        }
    }


    @Override
    public int getBaseHeight(int x, int z, HeightMap.Type type) {
        // The arithmetic shift floors negative block coordinates, so x = -1 falls in chunk -1, not
        // chunk 0.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        // Packs the two chunk coordinates into one long key: the low 32 bits hold chunkX and the
        // high 32 bits hold chunkZ.
        long current = chunkX & 0xFFFFFFFFL | (chunkZ & 0xFFFFFFFFL) << 32;
        NativeChunk chunk = chunkCache.get(current);
        //Chunk is not cached, so generate it
        if (chunk == null) {
            //Generate the chunk at the current chunk x,z
            //position into a temporary proto chunk
            ProtoChunk current_chunk = new ProtoChunk(new ChunkCoordIntPair(chunkX, chunkZ), null);
            // A chunk generated on a cache miss is not put into chunkCache, so each later miss at
            // the same chunk generates it again.
            chunk = generator.getChunk(new ProtoChunkWriter(current_chunk), chunkX, chunkZ);
        }
        //Position inside the chunk
        int posX = x - (chunkX << 4);
        // Local offset within the chunk, always in 0..15 even for negative coordinates; for z = -1
        // and chunkZ = -1 this gives 15.
        int posZ = z - (chunkZ << 4);
        // Return a heightmap based on HeightMap type
        return type == HeightMap.Type.OCEAN_FLOOR || type == HeightMap.Type.OCEAN_FLOOR_WG || type == HeightMap.Type.MOTION_BLOCKING || type == HeightMap.Type.MOTION_BLOCKING_NO_LEAVES ? chunk.heightMapOcean[((posZ << 4) + posX)] + 1 : chunk.heightMap[((posZ << 4) + posX)] + 1;
    }

    @Override
    public EpicChunkProvider getGenerator() {
        return generator;
    }

    @Override
    protected WorldGenCarverWrapper<?> replaceCarvers(WorldGenCarverWrapper<?> input) {
        //Replaces vanilla cave and canyon carvers inside the wrapper with custom ones
        final var accessor = ReflectionUtil.accessorFor(input);
        // "d" is read as the carver held by the wrapper; only cave and canyon carvers are swapped
        // below, and any other carver is left as it was.
        WorldGenCarverAbstract<?> carverIn = (WorldGenCarverAbstract<?>) accessor.getField("d");

        if (carverIn instanceof WorldGenCaves) {
            final var accessorCaves = ReflectionUtil.accessorFor(((WorldGenCaves) carverIn), WorldGenCarverAbstract.class);
            // The cave carver's "l" value is read from the WorldGenCarverAbstract level and passed
            // on, so the replacement keeps the same setting.
            int levelIn = (Integer) accessorCaves.getField("l");
            accessor.setField("d", new CaveCarverWrapper(WorldGenFeatureConfigurationChance.b, levelIn));
        }
        if (carverIn instanceof WorldGenCanyon) {
            accessor.setField("d", new CanyonCarverWrapper(WorldGenFeatureConfigurationChance.b));
        }
        return input;
    }

    @Override
    protected BiomeBase resolveBiome(BiomeBase a, Biome2 customBiome) {
        return CraftBlock.biomeToBiomeBase(biomeRegistry, customBiome.getBiomeSettings().getNativeBiome());
    }


    @Override
    public BiomeChunkManager getWorldChunkManager() {
        return chunkManager;
    }

    @Override
    public void addDecorations(RegionLimitedWorldAccess regionlimitedworldaccess, StructureManager structuremanager)
    {
        try {
            //Calculate basic chunk data info
            int x = regionlimitedworldaccess.a();
            int z = regionlimitedworldaccess.b();

            //Calculate the corners of the chunk
            int k = x * 16;
            int l = z * 16;
            //Retrieve the decoration start position
            BlockPosition blockposition = new BlockPosition(k, 0, l);

            SeededRandom random = new SeededRandom();

            // The decoration seed comes from the world seed and the chunk's block corner, so the
            // same chunk always gets the same seed.
            long decshift = random.a(regionlimitedworldaccess.getSeed(), k, l);

            // The biome is sampled at corner + 16 on both axes, not at the chunk's own corner.
            Biome2 customBiome = this.chunkManager.getBiomeSource().getBiome(blockposition.getX() + 16, blockposition.getZ() + 16);

            //Select the first feature biome defined inside the custom biome
            BiomeBase biomeBase = CraftBlock.biomeToBiomeBase(biomeRegistry, customBiome.getBiomeSettings().getNativeBiomes().get(0).getNativeBiome());

            //Skip excluded chunks
            if (generator.getEwgWorld().isInNoGoZone(x, z)) {
                // Excluded chunks get no biome features, no structures and no custom decoration.
                return;
            }
            //Decorate with the base biome directly, or with a cached decorated copy of it
            if (customBiome.getBiomeSettings().isUseNativeDecorations()) {
                // Custom biomes decorate straight from the base biome and never use biomeCache.
                biomeBase.a(structuremanager, this, regionlimitedworldaccess, decshift, random, blockposition);
            } else {
                //If biome is already initialized use it
                BiomeBase cached = biomeCache.get(customBiome);
                if (cached == null) {

                    BiomeFeatureConfig biomeFeatureConfig = new BiomeFeatureConfig();
                    // The decorated copy is built once for each Biome2 and then reused. This
                    // relies on Biome2 keeping a stable identity as a map key.
                    cached = new BiomeDecorator(biomeBase, biomeFeatureConfig, customBiome).build();
                    biomeCache.put(customBiome, cached);
                }
                cached.a(structuremanager, this, regionlimitedworldaccess, decshift, random, blockposition);
            }

            // Structures are written into a throwaway buffer map, while the custom decoration
            // below shares decorationEntries across chunks.
            generator.applyStructures(new BufferedWorldAccess(regionlimitedworldaccess, new HashMap<>()), x, z);

            //Apply the custom biome decoration
            customBiome.placeStructures(new BufferedWorldAccess(regionlimitedworldaccess, decorationEntries), generator.getRandom() ,
                    blockposition.getX(), blockposition.getZ(), world.getWorld(), generator.perlin, generator.cell, 1F, 0F);
        } catch (Exception ex) {
            new CrashReporter("Failed to add decoration", ex, ReportType.BUG);
        }
    }

}
