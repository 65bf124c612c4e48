package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.ProtoChunkCache;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.GenerationContext2;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.NMSImplementation;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.GeneratorStructureManager;
import com.bravimex.epicworldgenerator.BiomeSetting;
import com.bravimex.epicworldgenerator.SuffixMessages;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;
import com.bravimex.epicworldgenerator.BiomeChunkGenerator;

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

import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R2.block.CraftBlock;

/**
 * Surface builder that generates the terrain of a single vanilla biome through the NMS generator.
 */
public final class NativeBiomeGenerator extends BiomeChunkGenerator {

    /**
     * The chunk cache to cache the chunks that have been generated.
     */
    private final ProtoChunkCache<ProtoChunk> chunkCache = new ProtoChunkCache<>();
    /**
     * The settings for this biome generator.
     */
    private GeneratorSettingBase settings;
    /**
     * The structure manager used in our biome generator.
     */
    private StructureManager structureManager;
    /**
     * The actual generator that is used by this biome generator.
     */
    private ChunkGeneratorAbstract generator = null;
    /**
     * The biome that is used by this biome generator.
     */
    private BiomeBase biome;
    /**
     * The custom biome this generator belongs to.
     */
    private final Biome2 region;
    /**
     * One entry per column, all filled with {@link #biome}.
     */
    private final BiomeBase[] biomes = new BiomeBase[256];
    /**
     * The world that is used by this biome generator (null when the plugin is not live).
     */
    private WorldServer worldServer = null;
    /**
     * Label, not used here.
     */
    private String label;
    /**
     * Noise buffer, not used here.
     */
    private double[] noiseBuffer;

    /**
     * Constructs a new native biome generator.
     * It calculates the base functions and values for the generator (e.g. {@link NativeBiomeGenerator#settings}, {@link NativeBiomeGenerator#structureManager}).
     * Reports a user mistake when the given {@link Biome} has no NMS counterpart.
     *
     * @param biome The configuration that is used to generate the base.
     * @param type  The type of the biome (e.g. {@link Biome#BADLANDS})
     */
    public NativeBiomeGenerator(final Biome2 biome, final Biome type) {
        this.region = biome;
        try {
            this.biome = CraftBlock.biomeToBiomeBase(((CraftWorld) this.region.getWorld().getBukkitWorld()).getHandle().r().b(IRegistry.ay), type);
            if (this.biome == null)
                new CrashReporter(BiomeSetting.decode("") + type + SuffixMessages.decode(""),
                        new Exception(BiomeSetting.decode("") + type + SuffixMessages.decode("")),
                        ReportType.USER_MISTAKE);
            Arrays.fill(this.biomes, this.biome);
        } catch (final Exception bad) {
            bad.printStackTrace();
        }
        if (EpicWorldGenerator.isLive()) {
            this.worldServer = ((CraftWorld) biome.getWorld().getBukkitWorld()).getHandle();
            this.worldServer.getDimensionManager();
            GeneratorSettings generatorSettings = this.worldServer.worldDataServer.getGeneratorSettings();
            this.structureManager = new GeneratorStructureManager(this.worldServer, generatorSettings);
            final WorldChunkManagerHell hell = new WorldChunkManagerHell(this.biome);
            final GeneratorSettingBase base = NMSImplementation.getDefaultSettings(this.worldServer.getWorld().getEnvironment());
            this.settings = base;
            this.generator = new ChunkGeneratorAbstract(hell, this.worldServer.getWorld().getSeed(), () -> base);
        }
    }

    /**
     * Returns the surface height at the block position, generating and caching the vanilla noise of its chunk.
     *
     * @param noise             The noise generator.
     * @param generationContext The generation context.
     * @param x                 The block x position.
     * @param z                 The block z position.
     * @param height            Not used here.
     * @param octaves           Not used here.
     * @param min               Not used here.
     * @return The height of the highest block, or 60 if the generation failed.
     */
    @Override
    public float getNativeHeight(final PerlinNoise noise, final GenerationContext2 generationContext, final int x, final int z, final float height, final float octaves, final float min) {
        try {
            final int chunkX = x >> 4;
            final int chunkZ = z >> 4;
            final long key = (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
            ProtoChunk column;
            synchronized (this) {
                column = this.chunkCache.get(key);
            }
            if (column == null) {
                column = new ProtoChunk(new ChunkCoordIntPair(chunkX, chunkZ), null);
                if (EpicWorldGenerator.isLive())
                    generator.buildNoise(this.worldServer, this.structureManager, column);
                synchronized (this) {
                    if (this.chunkCache.size() > 100)
                        this.chunkCache.clear();
                    this.chunkCache.put(key, column);
                }
            }
            return column.getHighestBlock(HeightMap.Type.WORLD_SURFACE, x, z);
        } catch (final Exception error) {
            new CrashReporter(BiomeSetting.decode("") + this.region.getSettingsName() + SuffixMessages.decode("") + this.biome + BiomeSetting.decode("") + this.worldServer, error, ReportType.BUG);
        }
        return 60f;
    }

    /**
     * Copies the air blocks of the cached vanilla chunk below the given height into the buffer.
     * @param   buffer       The buffer to write the air blocks to.
     * @param   generationContext  The context to derive values from.
     * @param   noise        The noise generator to derive values from.
     * @param   x            The block x position.
     * @param   z            The block z position.
     * @param   localX       The x pos relative to the current chunk (0 - 15).
     * @param   localZ       The z pos relative to the current chunk (0 - 15).
     * @param   height       The height up to which air blocks are copied.
     */
    @Override
    public void fillAir(final NativeChunk buffer, final GenerationContext2 generationContext, final PerlinNoise noise, final int x, final int z, final int localX, final int localZ, final int height) {
        final int chunkX = x >> 4;
        final int chunkZ = z >> 4;
        final long key = (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
        String s = chunkX + "" + chunkZ;
        final ProtoChunk column;
        synchronized (this) {
            column = this.chunkCache.get(key);
        }
        if (column == null) {
            return;
        }
        final int h = Math.min(height, column.getHighestBlock(HeightMap.Type.WORLD_SURFACE, localX, localZ));
        for (int i = 0; i < h; i++) {
            if (column.getType(new BlockPosition(localX, i, localZ)).getMaterial() == Material.AIR)
                buffer.setBlock(localX, i, localZ, org.bukkit.Material.AIR);
        }
    }

    /**
     * Builds the vanilla surface of the biome for one column of the chunk.
     *
     * @param x          The x value used to seed the random.
     * @param z          The z value used to seed the random.
     * @param buffer     The chunk editor of the chunk.
     * @param localX     The x pos relative to the chunk.
     * @param localZ     The z pos relative to the chunk.
     */
    @Override
    public void applySurface(final int x, final int z, final NativeChunk buffer, final int localX, final int localZ) {
        final SeededRandom seededRandom = new SeededRandom();
        seededRandom.a(x, z);
        final ProtoChunkWriter protoChunkEditor = (ProtoChunkWriter) buffer;
        final ProtoChunk chunk = protoChunkEditor.getProtoChunk();

        final ChunkCoordIntPair coord = chunk.getPos();
        final int xPos = coord.d() + localX;
        final int zPos = coord.e() + localZ;

        final int height = chunk.getHighestBlock(HeightMap.Type.WORLD_SURFACE_WG, localX, localZ) + 1;


        final double noiseheight = (ReflectionUtil.accessorFor(this.generator, ChunkGeneratorAbstract.class)
                .getField(SuffixMessages.decode(""), NoiseGenerator.class)
        ).a(xPos * 0.0625, zPos * 0.0625, 0.0625, (localX) * 0.0625) * 15.0;
        this.biome.a(seededRandom, chunk, xPos, zPos, height, noiseheight, this.settings.c(), this.settings.d(), this.settings.g(), this.region.getWorld().getBukkitWorld().getSeed());
    }

    /**
     * Runs the vanilla decorations of the biome in the region of the writer.
     *
     * @param structureWorld The writer whose region is decorated.
     * @param x              Not used here.
     * @param z              Not used here.
     */
    @Override
    public void addDecorations(final BlockEditor structureWorld, final int x, final int z) {
        final RegionLimitedWorldAccess access = ((RegionBlockPlacer) structureWorld).getAccess();
        this.generator.addDecorations(access, structureManager);
    }
}
