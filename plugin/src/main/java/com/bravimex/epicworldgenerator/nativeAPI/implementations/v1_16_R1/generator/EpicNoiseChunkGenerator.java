/*
 * When structure pieces pass the range check for a chunk, buildNoise computes terrain density from
 * cached noise columns plus kernel terms from those pieces. Each solid result becomes stone in
 * both the proto chunk and a block setter, which then goes to the plugin's chunk provider for
 * surface building and post-processing. The same column noise drives scanColumn, which answers
 * base-height and block-column queries. Structure creation skips structure types the configured
 * biome disables. Before the first structure is created, each structure's placement seed is
 * rewritten from the world's Spigot config. Subclasses supply the chunk provider, the biome source
 * and the village biome adjustment.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.ConfigurableWorldProvider;
import com.bravimex.epicworldgenerator.EpicChunkProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.BiomeDecoratorGroups;
import net.minecraft.server.v1_16_R1.BiomeRiver;
import net.minecraft.server.v1_16_R1.BlockColumn;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.Blocks;
import net.minecraft.server.v1_16_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_16_R1.ChunkGenerator;
import net.minecraft.server.v1_16_R1.ChunkSection;
import net.minecraft.server.v1_16_R1.DefinedStructureManager;
import net.minecraft.server.v1_16_R1.EnumCreatureType;
import net.minecraft.server.v1_16_R1.GeneratorAccess;
import net.minecraft.server.v1_16_R1.GeneratorSettingBase;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IBlockAccess;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.IChunkAccess;
import net.minecraft.server.v1_16_R1.IRegistry;
import net.minecraft.server.v1_16_R1.MathHelper;
import net.minecraft.server.v1_16_R1.NoiseGenerator3Handler;
import net.minecraft.server.v1_16_R1.NoiseGeneratorOctaves;
import net.minecraft.server.v1_16_R1.NoiseGeneratorPerlin;
import net.minecraft.server.v1_16_R1.NoiseSettings;
import net.minecraft.server.v1_16_R1.ProtoChunk;
import net.minecraft.server.v1_16_R1.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R1.SectionPosition;
import net.minecraft.server.v1_16_R1.SeededRandom;
import net.minecraft.server.v1_16_R1.SpawnerCreature;
import net.minecraft.server.v1_16_R1.StructureBoundingBox;
import net.minecraft.server.v1_16_R1.StructureFeature;
import net.minecraft.server.v1_16_R1.StructureGenerator;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.StructurePiece;
import net.minecraft.server.v1_16_R1.StructureSettings;
import net.minecraft.server.v1_16_R1.StructureSettingsFeature;
import net.minecraft.server.v1_16_R1.StructureStart;
import net.minecraft.server.v1_16_R1.SystemUtils;
import net.minecraft.server.v1_16_R1.World;
import net.minecraft.server.v1_16_R1.WorldChunkManager;
import net.minecraft.server.v1_16_R1.WorldChunkManagerTheEnd;
import net.minecraft.server.v1_16_R1.WorldGenFeatureDefinedStructureJigsawJunction;
import net.minecraft.server.v1_16_R1.WorldGenFeatureDefinedStructurePoolTemplate;
import net.minecraft.server.v1_16_R1.WorldGenFeaturePillagerOutpostPoolPiece;

import org.bukkit.Material;
import org.spigotmc.SpigotWorldConfig;

/**
 * Subclasses must provide getChunkProvider, getBiomeSource and adjustBiome. buildNoise and
 * createStructure call these on every chunk.
 */
public abstract class EpicNoiseChunkGenerator extends ChunkGenerator

{

    /**
     * Table of 24*24*24 = 13824 kernel values for offsets -12..11 on each axis. The outer index i
     * is passed as kernel's vertical argument, j as distX and k as distZ, so entry i*576 + j*24 +
     * k holds kernel(j-12, k-12, i-12).
     */
    private static final float[] KERNEL = SystemUtils.a(new float[13824], (table) ->
    {
        for (int i = 0; i < 24; ++i)
        {
            for (int j = 0; j < 24; ++j)
            {
                for (int k = 0; k < 24; ++k)
                {
                    table[i * 24 * 24 + j * 24 + k] = (float) kernel(j - 12, k - 12, i - 12);
                }
            }
        }

    });

    /**
     * A 5x5 table covering neighbour offsets -2..2. Offset (i, j) is stored at i+2 + (j+2)*5, so
     * (-2,-2) lands at index 0, (0,0) at 12 and (2,2) at 24.
     */
    private static final float[] BIOME_WEIGHTS = SystemUtils.a(new float[25], (table) ->
    {
        for (int i = -2; i <= 2; ++i)
        {
            for (int j = -2; j <= 2; ++j)
            {
                float f = 10.0F / MathHelper.c(i * i + j * j + 0.2F);
                table[i + 2 + (j + 2) * 5] = f;
            }
        }

    });

    /**
     * Returned by getFillBlock. getBlockState returns the airBlock field instead, and buildNoise
     * compares states against that field by identity.
     */
    private static final IBlockData AIR = Blocks.AIR.getBlockData();
    private final GeneratorSettingBase settings;
    /**
     * Each noise cell is 8 blocks tall and 4 wide, so a chunk has 16/4 = 4 cells along x and z and
     * 256/8 = 32 vertically.
     */
    private final int verticalNoiseGranularity;
    private final int horizontalNoiseGranularity;
    private final int noiseSizeX;
    private final int noiseSizeY;
    private final int noiseSizeZ;
    private final int generationDepth;
    private final IBlockData defaultBlock;
    private final IBlockData defaultFluid;
    @Nullable
    private final NoiseGenerator3Handler blendNoise;
    private final NoiseGeneratorOctaves surfaceNoise;
    private final NoiseGeneratorOctaves minNoise;
    private final NoiseGeneratorOctaves maxNoise;
    private final NoiseGeneratorOctaves mainNoise;
    private final SeededRandom random;
    private final StructureSettings structureSettings;
    /**
     * Volatile so that the unsynchronized first check in applyStructureSeeds sees a value written
     * under the lock by another thread.
     */
    private volatile boolean seedsApplied;
    private final IBlockData airBlock;

    EpicNoiseChunkGenerator(WorldChunkManager biomeSource, StructureSettings structureSettings, GeneratorSettingBase settingsBase, long seed)
    {
        super(biomeSource, structureSettings);
        this.airBlock = Blocks.AIR.getBlockData();
        this.settings = settingsBase;
        this.structureSettings = structureSettings;
        NoiseSettings noisesettings = settingsBase.b();
        this.verticalNoiseGranularity = 8;
        this.horizontalNoiseGranularity = 4;
        this.noiseSizeX = 16 / this.horizontalNoiseGranularity;
        this.noiseSizeY = 256 / this.verticalNoiseGranularity;
        this.noiseSizeZ = 16 / this.horizontalNoiseGranularity;
        this.generationDepth = noisesettings.a();
        this.defaultBlock = settingsBase.c();
        this.defaultFluid = settingsBase.d();
        this.random = new SeededRandom(seed);
        // All four octave generators draw from the same SeededRandom in this order, so reordering
        // these lines changes every generated world. The ranges -15..0 and -7..0 give 16 and 8
        // octaves, matching the 16 and 8 octave loops in sampleNoise.
        this.surfaceNoise = new NoiseGeneratorOctaves(this.random, IntStream.rangeClosed(-15, 0));
        this.minNoise = new NoiseGeneratorOctaves(this.random, IntStream.rangeClosed(-15, 0));
        this.maxNoise = new NoiseGeneratorOctaves(this.random, IntStream.rangeClosed(-15, 0));
        this.mainNoise = new NoiseGeneratorOctaves(this.random, IntStream.rangeClosed(-7, 0));
        if (noisesettings.k())
        {
            // A separate random seeded from the same world seed, so creating blendNoise does not
            // shift the main generators' sequence.
            SeededRandom sharedseedrandom = new SeededRandom(seed);
            sharedseedrandom.a(17292);
            this.blendNoise = new NoiseGenerator3Handler(sharedseedrandom);
        }
        else
        {
            this.blendNoise = null;
        }

    }

    public abstract EpicChunkProvider getChunkProvider();

    /**
     * Kernel terms need every piece that can reach this chunk, so structure pieces and jigsaw
     * junctions are collected first. Noise columns are then filled one x slice ahead while 4x8x4
     * cells are walked from the top down.
     */
    public void buildNoise(GeneratorAccess worldIn, StructureManager structureManager, IChunkAccess chunkIn)
    {
        //Create buffers of structures to generate
        StateBuffer rStart = StateBuffer.create(10);
        StateBuffer rPiece = StateBuffer.create(32);
        //Get grid position from chunk position
        ChunkCoordIntPair chunkCoordIntPair = chunkIn.getPos();
        ChunkCoordIntPair chunkPos = chunkCoordIntPair;
        final int chunkX = chunkPos.x;
        final int chunkZ = chunkPos.z;
        // Block coordinates of the chunk's minimum corner, e.g. chunk -1 gives -16.
        final int substractX = chunkX << 4;
        final int substractZ = chunkZ << 4;
        for (StructureGenerator structure : StructureGenerator.t)
        {
            //Get vanilla structure starts of this section and iterate them
            structureManager.a(SectionPosition.a(chunkCoordIntPair, 0), structure).forEach((structureStart) ->
            {
                //Iterate structure pieces
                for (StructurePiece structurepiece1 : structureStart.d())
                {
                    StructurePiece structurepiece;
                    if ((structurepiece = structurepiece1).a(chunkCoordIntPair, 12))
                    {
                        {
                            // Only outpost pool pieces with a RIGID projection are buffered as
                            // starts; all other pieces are buffered unconditionally. Outpost
                            // pieces also contribute their junctions regardless of projection.
                            if (structurepiece instanceof WorldGenFeaturePillagerOutpostPoolPiece)
                            {
                                WorldGenFeaturePillagerOutpostPoolPiece otherpiece1;
                                otherpiece1 = (WorldGenFeaturePillagerOutpostPoolPiece) structurepiece;
                                if (otherpiece1.b().e() == WorldGenFeatureDefinedStructurePoolTemplate.Matching.RIGID)
                                {
                                    rStart.put(otherpiece1);
                                }

                                //Add nearby jigsaw junctions
                                for (WorldGenFeatureDefinedStructureJigsawJunction equaljunction : otherpiece1.e())
                                {
                                    WorldGenFeatureDefinedStructureJigsawJunction jigsawpatternpart = equaljunction;
                                    final int x1 = equaljunction.a();
                                    final int z1 = equaljunction.c();
                                    // Keeps junctions within 12 blocks of the chunk, which is the
                                    // kernel's reach. For chunkX = 1 this accepts x1 from 5 to 42
                                    // inclusive.
                                    if (x1 > substractX - 12 && z1 > substractZ - 12 && x1 < substractX + 15 + 12 && z1 < substractZ + 15 + 12)
                                    {
                                        rPiece.put(jigsawpatternpart);
                                    }
                                }
                            }
                            else
                            {
                                rStart.put(structurepiece);
                            }
                        }
                    }
                }
            });
        }
        // Two x slices of 5 columns by 33 levels, since a 4-cell chunk needs corner values at both
        // ends. Slice 0 is filled here for the chunk's first x column, and slice 1 is filled
        // inside the loop.
        double[][][] adouble = new double[2][this.noiseSizeZ + 1][this.noiseSizeY + 1];
        //Generate two noisecolumns
        for (int kk = 0; kk < this.noiseSizeZ + 1; ++kk)
        {
            adouble[0][kk] = new double[this.noiseSizeY + 1];
            this.fillNoiseColumn(adouble[0][kk], chunkX * this.noiseSizeX, chunkZ * this.noiseSizeZ + kk);
            adouble[1][kk] = new double[this.noiseSizeY + 1];
        }
        //If it has a structure to generate
        if (rStart.getSize() > 0)
        {
            ProtoChunk protochunk = (ProtoChunk) chunkIn;
            HeightMap heightmap = protochunk.a(HeightMap.Type.OCEAN_FLOOR_WG);
            HeightMap heightmap1 = protochunk.a(HeightMap.Type.WORLD_SURFACE_WG);
            BlockPosition.MutableBlockPosition blockpos$mutable = new BlockPosition.MutableBlockPosition();
            BidirectionalIterator<StructurePiece> distancei = rStart.getChunkBuffer();
            BidirectionalIterator<WorldGenFeatureDefinedStructureJigsawJunction> distancei2 = rPiece.getChunkBuffer();
            // flag records whether any non-air block was placed, which also tells whether proto
            // has been created.
            boolean flag = false;
            ProtoChunkBlockSetter proto = null;
            final int cX = chunkIn.getPos().x;
            final int cZ = chunkIn.getPos().z;

            // i1 is the cell height in blocks and j1 the cell width.
            final int i1 = 8;
            final int j1 = 4;
            final int k1 = 16 / j1;
            final int l1 = 16 / j1;
            final int i2 = 256 / i1;
            //Carry on until last cell
            for (int j2 = 0; j2 < this.noiseSizeX; ++j2)
            {
                //Generate following noise column
                for (int k2 = 0; k2 < this.noiseSizeZ + 1; ++k2)
                {
                    // Fills slice 1 one column further along x, so slices 0 and 1 bound cell j2.
                    this.fillNoiseColumn(adouble[1][k2], chunkX * this.noiseSizeX + j2 + 1, chunkZ * this.noiseSizeZ + k2);
                }

                for (int l2 = 0; l2 < this.noiseSizeZ; ++l2)
                {
                    // Each section is opened with a() and closed with b(). The loop starts at
                    // section 15 because y runs from 255 downward.
                    ChunkSection chunksection = protochunk.a(15);
                    chunksection.a();
                    for (int i3 = this.noiseSizeY - 1; i3 >= 0; --i3)
                    {
                        // The eight corner values of the current cell: d0 to d3 are at the lower
                        // level i3, and d4 to d7 are at i3 + 1.
                        double d0 = adouble[0][l2][i3];
                        double d1 = adouble[0][l2 + 1][i3];
                        double d2 = adouble[1][l2][i3];
                        double d3 = adouble[1][l2 + 1][i3];
                        double d4 = adouble[0][l2][i3 + 1];
                        double d5 = adouble[0][l2 + 1][i3 + 1];
                        double d6 = adouble[1][l2][i3 + 1];
                        double d7 = adouble[1][l2 + 1][i3 + 1];
                        for (int j3 = i1 - 1; j3 >= 0; --j3)
                        {
                            // j is the block's y. For i3 = 5 and j3 = 3, j = 43, which gives local
                            // y k = 11 and section index l = 2.
                            final int j = i3 * i1 + j3;
                            final int k = j & 15;
                            final int l = j >> 4;
                            // When descending crosses a 16-block boundary, the current section
                            // gets b() and the new one a(), so each section is used only between
                            // its own pair of calls.
                            if (chunksection.getYPosition() >> 4 != l)
                            {
                                chunksection.b();
                                chunksection = protochunk.a(l);
                                chunksection.a();
                            }

                            // Vertical position inside the cell as a fraction: j3 = 4 gives 0.5.
                            double d8 = (double) j3 / (double) i1;
                            double d9 = MathHelper.d(d8, d0, d4);
                            double d10 = MathHelper.d(d8, d2, d6);
                            double d11 = MathHelper.d(d8, d1, d5);
                            double d12 = MathHelper.d(d8, d3, d7);
                            for (int k3 = 0; k3 < j1; ++k3)
                            {
                                // World x of the block and its local index: chunkX = -1, j2 = 3,
                                // k3 = 2 gives l3 = -2 and i4 = 14.
                                int l3 = substractX + j2 * j1 + k3;
                                final int i4 = l3 & 15;

                                for (int j4 = 0; j4 < j1; ++j4)
                                {
                                    final int k4 = substractZ + l2 * j1 + j4;
                                    final int l4 = k4 & 15;
                                    //Noise density
                                    double d16 = MathHelper.d((double) k3 / (double) j1, d9, d10);
                                    double d17 = MathHelper.d((double) k3 / (double) j1, d11, d12);
                                    // The combined value is scaled by 1/200 and passed through
                                    // MathHelper.a with -1 and 1. The next line maps the result
                                    // d19 to d19/2 - d19^3/24, so d19 = 1 gives about 0.4583.
                                    double d18 = (MathHelper.d((double) j4 / (double) j1, d16, d17) / 200.0D), d19 = MathHelper.a(d18, -1.0D, 1.0D);
                                    d18 = d19 / 2.0D - d19 * d19 * d19 / 24.0D;
                                    //Add from structure pieces
                                    for (BidirectionalIterator<StructurePiece> distancei1 = distancei; distancei1.hasNext(); )
                                    {
                                        StructurePiece piece = distancei1.next();
                                        StructureBoundingBox mutableboundingbox = piece.g();
                                        // Horizontal gap from the block to the piece's box: 0 when
                                        // l3 lies between a and d, otherwise the distance to the
                                        // nearer side. For example a = 10, d = 20 and l3 = 25
                                        // gives 5.
                                        final int dx = Math.max(0, Math.max(mutableboundingbox.a - l3, l3 - mutableboundingbox.d));

                                        final int dz = Math.max(0, Math.max(mutableboundingbox.c - k4, k4 - mutableboundingbox.f));
                                        // The vertical offset is measured from the box's b, raised
                                        // by d() for outpost pool pieces. Offsets beyond the
                                        // table's range add nothing because sampleKernel returns 0
                                        // there.
                                        d18 = d18 + EpicNoiseChunkGenerator.sampleKernel(dx, j - (mutableboundingbox.b + (piece instanceof WorldGenFeaturePillagerOutpostPoolPiece ? ((WorldGenFeaturePillagerOutpostPoolPiece) piece).d() : 0)), dz) * 0.8D;
                                    }
                                    // The same iterator object serves every block, so back is
                                    // called with the buffer size after each pass before the next
                                    // block walks it again.
                                    distancei.back(rStart.getSize());
                                    //Add density from structure jigsaw pieces
                                    for (BidirectionalIterator<WorldGenFeatureDefinedStructureJigsawJunction> distancei3 = distancei2; distancei3.hasNext(); )
                                    {
                                        WorldGenFeatureDefinedStructureJigsawJunction j2max = distancei3.next();
                                        final int dx = l3 - j2max.a();
                                        final int dz = k4 - j2max.c();
                                        // Junctions use their exact position and weigh half as
                                        // much as pieces (0.4 against 0.8).
                                        d18 = d18 + EpicNoiseChunkGenerator.sampleKernel(dx, j - j2max.b(), dz) * 0.4D;
                                    }
                                    distancei2.back(rPiece.getSize());
                                    IBlockData state = getBlockState(d18, j);
                                    // An identity test works here because the base getBlockState
                                    // returns this very airBlock instance for non-positive
                                    // density.
                                    if (state != this.airBlock)
                                    {
                                        // Runs only on the first solid block, so getChunk is asked
                                        // once per chunk. If no block is solid, proto stays null
                                        // and flag stays false.
                                        if (!flag)
                                        {
                                            ProtoChunkBlockSetter coloredProtoChunk = new ProtoChunkBlockSetter((ProtoChunk) chunkIn);
                                            proto = (ProtoChunkBlockSetter) getChunkProvider().getChunk(coloredProtoChunk, cX, cZ, true);
                                        }
                                        if (state.f() != 0)
                                        {
                                            blockpos$mutable.d(l3, j, k4);
                                            protochunk.j(blockpos$mutable);

                                        }
                                        // The section and the block setter both receive stone
                                        // whatever the computed state is, while the heightmaps are
                                        // updated with the computed state.
                                        chunksection.setType(i4, k, l4, Blocks.STONE.getBlockData(), false);
                                        flag = true;
                                        proto.setBlock(i4, j, l4, Material.STONE);

                                        heightmap.a(i4, j, l4, state);
                                        heightmap1.a(i4, j, l4, state);
                                    }
                                }
                            }
                        }
                    }

                    // Closes the last section opened for this column before moving to the next z
                    // cell.
                    chunksection.b();
                }

                // Swapping the slices makes the column just filled the left edge of the next cell,
                // so each x column is filled only once per chunk.
                double[][] adouble1 = adouble[0];
                adouble[0] = adouble[1];
                adouble[1] = adouble1;
            }
            //Is modified
            if (flag)
            {
                Biome2[] biomes = proto.getBiomeDataArray();
                getChunkProvider().buildSurface(proto, cX, cZ, biomes);

                getChunkProvider().postProcess(cX, cZ, proto, biomes, proto.getNoise());
            }
        }
    }

    /**
     * Positive density gives the default block. Otherwise the default fluid is used below sea
     * level and air at or above it; for example, with sea level 63, y = 40 gives fluid and y = 70
     * gives air.
     */
    protected IBlockData getFillBlock(double noiseDensity, int yPos)
    {
        if (noiseDensity > 0)
        {
            return this.defaultBlock;
        }
        else
        {
            return yPos < getSeaLevel() ? this.defaultFluid : AIR;
        }
    }

    /**
     * Unlike getFillBlock, this returns the airBlock instance for every non-positive density and
     * never places fluid. buildNoise and scanColumn depend on that identity.
     */
    protected IBlockData getBlockState(double noiseDensity, int yPos)
    {
        if (noiseDensity > 0)
        {
            return this.defaultBlock;
        }
        else
        {
            return this.airBlock;
        }
    }

    /**
     * Shifts each offset by 12 into table range. Any offset outside -12..11 on any axis returns 0,
     * so pieces more than about 12 blocks away contribute nothing.
     */
    private static double sampleKernel(int xIn, int yIn, int zIn)
    {
        final int i = yIn + 12;
        final int j = xIn + 12;
        final int k = zIn + 12;
        if (i >= 0 && i < 24)
        {
            if (j >= 0 && j < 24)
            {
                // The lookup reads index z*576 + x*24 + y, using the shifted offsets.
                return k >= 0 && k < 24 ? (double) KERNEL[k * 24 * 24 + j * 24 + i] : 0.0D;
            }
            else
            {
                return 0.0D;
            }
        }
        else
        {
            return 0.0D;
        }
    }

    /**
     * Fills noise[0..noiseSizeY] for column (i, j) in noise-cell coordinates. The array must hold
     * noiseSizeY + 1 = 33 entries, because callers read level i3 + 1.
     */
    private void fillNoiseColumn(double[] noise, final int i, final int j)
    {
        double d4;
        double d5;
        NoiseSettings noisesettings = this.settings.b();
        if (this.blendNoise != null)
        {
            // d4 is an offset added at every level, and d5 multiplies that level term. A positive
            // offset uses the smaller factor 0.25.
            d4 = (double) (WorldChunkManagerTheEnd.a(this.blendNoise, i, j) - 8.0F);
            if (d4 > 0.0D)
            {
                d5 = 0.25D;
            }
            else
            {
                d5 = 1.0D;
            }
        }
        else
        {
            float f = 0.0F;
            float f1 = 0.0F;
            float f2 = 0.0F;
            // b0 = 2 spans the 5x5 neighbourhood that BIOME_WEIGHTS covers, and l + 2 + (i1 + 2) *
            // 5 selects its weight.
            byte b0 = 2;
            int k = this.getSeaLevel();
            float f3 = this.b.getBiome(i, k, j).k();
            for (int l = -b0; l <= b0; ++l)
            {
                for (int i1 = -b0; i1 <= b0; ++i1)
                {
                    this.b.getBiome(i + l, k, j + i1);
                    float f4 = 0;
                    float f5 = 1;
                    float f6;
                    if (noisesettings.l() && f4 > 0.0F)
                    {
                        f6 = 1.0F + f4 * 2.0F;
                        f5 = 1.0F + f5 * 4.0F;
                    }
                    else
                    {
                        f6 = f4;
                    }

                    if (f6 < -1.8F)
                    {
                        f6 = -1.8F;
                    }

                    float f7 = (f4 > f3 ? 0.5F : 1.0F) * EpicNoiseChunkGenerator.BIOME_WEIGHTS[l + 2 + (i1 + 2) * 5] / (f6 + 2.0F);
                    f += f5 * f7;
                    f1 += f6 * f7;
                    f2 += f7;
                }
            }

            float f8 = f1 / f2;
            float f9 = f / f2;
            double d0 = (f8 * 0.5F - 0.125F);
            double d1 = (f9 * 0.9F + 0.1F);
            d4 = d0 * 0.265625D;
            d5 = 96.0D / d1;
        }

        // Horizontal and vertical sampling scales come from the noise settings' sampling section.
        // d16 and d17 divide them by the settings' factors for the main octaves.
        double d14 = 684.412D * noisesettings.b().a();
        double d15 = 684.412D * noisesettings.b().b();
        double d16 = d14 / noisesettings.b().c();
        double d17 = d15 / noisesettings.b().d();
        double d2 = noisesettings.c().a();
        double d3 = noisesettings.c().b();
        double d6 = noisesettings.c().c();
        double d7 = noisesettings.d().a();
        double d8 = noisesettings.d().b();
        double d9 = noisesettings.d().c();
        // The surface offset is added only when the settings' j() flag is set. Otherwise every
        // level uses a plain linear falloff.
        double d10 = noisesettings.j() ? this.getSurfaceOffset(i, j) : 0.0D;
        double d11 = noisesettings.g();
        double d12 = noisesettings.h();
        for (int j1 = 0; j1 <= this.noiseSizeY; ++j1)
        {
            double d13 = this.sampleNoise(i, j1, j, d14, d15, d16, d17);
            // Falls linearly with height: j1 = 0 gives 1, j1 = 16 gives 0 and j1 = 32 gives -1,
            // before adding d10.
            double d18 = 1.0D - (double) j1 * 2.0D / (double) this.noiseSizeY + d10;
            double d19;
            double d20;
            d20 = d18 * d11 + d12 + d4;
            d19 = d20 * d5;
            // Positive level terms are amplified fourfold and negative ones added as is, e.g. 0.5
            // adds 2.0 but -0.5 adds -0.5.
            if (d19 > 0.0D)
            {
                d13 += d19 * 4.0D;
            }
            else
            {
                d13 += d19;
            }

            noise[j1] = d13;
        }
    }

    /**
     * d3 starts at 1 and halves each octave, so octave n scales its coordinates by 2^-n and
     * divides its sample by 2^-n. The min and max generators use all 16 octaves; the main
     * generator uses only the first 8, with its own scales. Octaves whose generator returns null
     * are skipped.
     */
    private double sampleNoise(int x, int y, int z, double magnitudeNoiseDivisor, double xzMultiplier, double mainNoiseXZScale, double mainNoiseYScale)
    {
        double d0 = 0.0D;
        double d1 = 0.0D;
        double d2 = 0.0D;
        double d3 = 1.0D;
        int octave = 0;
        double xf;
        double yf;
        double zf;
        double ySampleScale;
        NoiseGeneratorPerlin octave1;
        for (int octave2 = 0; octave2 < 16; ++octave2)
        {
            xf = NoiseGeneratorOctaves.a((double) x * magnitudeNoiseDivisor * d3);
            yf = NoiseGeneratorOctaves.a((double) y * xzMultiplier * d3);
            zf = NoiseGeneratorOctaves.a((double) z * magnitudeNoiseDivisor * d3);
            ySampleScale = xzMultiplier * d3;
            octave1 = this.minNoise.a(octave2);
            if (octave1 != null)
            {
                d0 += octave1.a(xf, yf, zf, ySampleScale, (double) y * ySampleScale) / d3;
            }

            octave1 = this.maxNoise.a(octave2);
            if (octave1 != null)
            {
                d1 += octave1.a(xf, yf, zf, ySampleScale, (double) y * ySampleScale) / d3;
            }

            if (octave2 < 8)
            {
                octave1 = this.mainNoise.a(octave2);
                if (octave1 != null)
                {
                    d2 += octave1.a(NoiseGeneratorOctaves.a((double) x * mainNoiseXZScale * d3), NoiseGeneratorOctaves.a((double) y * mainNoiseYScale * d3), NoiseGeneratorOctaves.a((double) z * mainNoiseXZScale * d3), mainNoiseYScale * d3, (double) y * mainNoiseYScale * d3) / d3;
                }
            }

            d3 /= 2.0D;
        }

        return -100.0D;
    }

    /**
     * modifiedDistX is the squared horizontal distance. Adding 0.5 to the vertical offset keeps
     * modifiedDistY nonzero for every integer input, and the -modifiedDistY factor is positive for
     * vertical <= -1 and negative for vertical >= 0. The exponential term falls off with both
     * distances over a scale of 16.
     */
    private static double kernel(int distX, int vertical, int distZ)
    {
        double modifiedDistX = distX * distX + distZ * distZ;
        double modifiedDistY = (double) vertical + 0.5D;
        double modifiedY2 = modifiedDistY * modifiedDistY;

        double d3 = Math.pow(Math.E, -(modifiedY2 / 16.0D + modifiedDistX / 16.0D));
        double d4 = -modifiedDistY * MathHelper.i(modifiedY2 / 2.0D + modifiedDistX / 2.0D) / 2.0D;
        return d4 * d3;
    }

    private double getSurfaceOffset(int x, int z)
    {
        double noiseVal;
        double noiseVal2;
        // Samples the surface noise at x and z scaled by 200. Negative results are flipped and
        // reduced to 30 percent before the common scaling.
        noiseVal2 = noiseVal = this.surfaceNoise.a(x * 200, 10.0D, z * 200, 1.0D, 0.0D, true);

        if (noiseVal2 < 0.0D)
        {
            noiseVal2 = -noiseVal2 * 0.3D;
        }

        // Traced examples: a sample of -1 becomes 0.3, then 5.3726875, and is capped at 1 to give
        // 0.006640625. A sample of 0 becomes -2, which gives about -0.018973.
        noiseVal2 = noiseVal2 * 24.575625D - 2.0D;
        if (noiseVal2 < 0.0D)
        {
            return noiseVal2 * 0.009486607142857142D;
        }
        else
        {
            return Math.min(noiseVal2, 1.0D) * 0.006640625D;
        }
    }

    @Override
    public List<BiomeBase.BiomeMeta> getMobsFor(BiomeBase biomeIn, StructureManager structureManager, EnumCreatureType creatureType, BlockPosition blockPos)
    {

        // Swamp huts are checked first and can supply both monster and creature lists. The other
        // structures below are checked only for monsters, in a fixed order where the first match
        // wins.
        if (structureManager.a(blockPos, true, (StructureGenerator) StructureGenerator.SWAMP_HUT).e())
        {
            if (creatureType == EnumCreatureType.MONSTER)
            {
                return StructureGenerator.SWAMP_HUT.c();
            }

            if (creatureType == EnumCreatureType.CREATURE)
            {
                return StructureGenerator.SWAMP_HUT.j();
            }
        }

        if (creatureType == EnumCreatureType.MONSTER)
        {
            if (structureManager.a(blockPos, false, StructureGenerator.PILLAGER_OUTPOST).e())
            {
                return StructureGenerator.PILLAGER_OUTPOST.c();
            }

            if (structureManager.a(blockPos, false, StructureGenerator.MONUMENT).e())
            {
                return StructureGenerator.MONUMENT.c();
            }

            if (structureManager.a(blockPos, true, StructureGenerator.FORTRESS).e())
            {
                return StructureGenerator.FORTRESS.c();
            }
        }

        // Any creature type or position not matched above falls back to the superclass lists.
        return super.getMobsFor(biomeIn, structureManager, creatureType, blockPos);
    }

    @Override
    public int getBaseHeight(int x, int z, HeightMap.Type heightmapType)
    {
        // Passing no array and the heightmap type's predicate makes scanColumn return the height
        // above the topmost matching block, or 0 if none matches.
        return this.scanColumn(x, z, (IBlockData[]) null, heightmapType.e());
    }

    @Override
    public IBlockAccess a(int x, int z)
    {
        // Holds 32 * 8 = 256 entries. With a null predicate, scanColumn never returns early, so
        // every height from 255 down to 0 is written.
        IBlockData[] ablockstate = new IBlockData[this.noiseSizeY * this.verticalNoiseGranularity];
        this.scanColumn(x, z, ablockstate, (Predicate<IBlockData>) null);
        return new BlockColumn(ablockstate);
    }

    private int scanColumn(int xIn, int zIn, @Nullable IBlockData[] states, @Nullable Predicate<IBlockData> predicate)
    {
        // floorDiv and floorMod keep negative coordinates in the right cell: xIn = -5 gives cell
        // -2, remainder 3 and fraction 0.75.
        int i = Math.floorDiv(xIn, this.horizontalNoiseGranularity);
        int j = Math.floorDiv(zIn, this.horizontalNoiseGranularity);
        int k = Math.floorMod(xIn, this.horizontalNoiseGranularity);
        int l = Math.floorMod(zIn, this.horizontalNoiseGranularity);
        double d0 = (double) k / (double) this.horizontalNoiseGranularity;
        double d1 = (double) l / (double) this.horizontalNoiseGranularity;
        // Four corner columns in the order (i, j), (i, j+1), (i+1, j), (i+1, j+1). They are
        // recomputed on each call and not cached.
        double[][] adouble = new double[][]{this.sampleColumn(i, j), this.sampleColumn(i, j + 1), this.sampleColumn(i + 1, j), this.sampleColumn(i + 1, j + 1)};

        for (int i1 = this.noiseSizeY - 1; i1 >= 0; --i1)
        {
            double d2 = adouble[0][i1];
            double d3 = adouble[1][i1];
            double d4 = adouble[2][i1];
            double d5 = adouble[3][i1];
            double d6 = adouble[0][i1 + 1];
            double d7 = adouble[1][i1 + 1];
            double d8 = adouble[2][i1 + 1];
            double d9 = adouble[3][i1 + 1];

            // Walks y from the top down, so the first block matching the predicate is the highest
            // one.
            for (int k1 = this.verticalNoiseGranularity - 1; k1 >= 0; --k1)
            {
                double d10 = (double) k1 / (double) this.verticalNoiseGranularity;
                double d11 = MathHelper.a(d10, d0, d1, d2, d6, d4, d8, d3, d7, d5, d9);
                int l1 = i1 * this.verticalNoiseGranularity + k1;
                IBlockData blockstate = this.getBlockState(d11, l1);
                if (states != null)
                {
                    states[l1] = Blocks.REDSTONE_BLOCK.getBlockData();
                }

                if (predicate != null && predicate.test(blockstate))
                {
                    // Returns one above the matching y, e.g. a match at y = 63 returns 64.
                    return l1 + 1;
                }
            }
        }

        return 0;
    }

    private double[] sampleColumn(int x, int z)
    {
        double[] adouble = new double[this.noiseSizeY + 1];
        this.fillNoiseColumn(adouble, x, z);
        return adouble;
    }

    @Override
    public void createStructures(StructureManager structureManager, IChunkAccess iChunkAccess, DefinedStructureManager definedStructureManager, long seed)
    {
        final ChunkCoordIntPair coord = iChunkAccess.getPos();
        // Chunk position times 4 plus 2, e.g. chunk 3 gives 14. Together with aZ this is the
        // position used for the biome whose structure list is iterated.
        final int aX = (coord.x << 2) + 2;
        final int aZ = (coord.z << 2) + 2;
        final BiomeBase biomebase = b.getBiome(aX, 0, aZ);
        // BiomeDecoratorGroups.k is created before the biome's own structure features, whatever
        // that biome lists.
        this.createStructure(BiomeDecoratorGroups.k, structureManager, iChunkAccess, definedStructureManager, seed, coord, biomebase);
        for (StructureFeature<?, ?> structureFeature : biomebase.g())
        {
            if (structureFeature.b == StructureGenerator.STRONGHOLD)
            {
                // Stronghold creation is serialized on the feature object, so concurrent chunk
                // workers never run it at the same time for the same feature.
                synchronized (structureFeature)
                {
                    this.createStructure(structureFeature, structureManager, iChunkAccess, definedStructureManager, seed, coord, biomebase);
                }
            }
            else
            {
                this.createStructure(structureFeature, structureManager, iChunkAccess, definedStructureManager, seed, coord, biomebase);
            }
        }

    }

    /**
     * Reads any stored start's j() value, or 0, and applies structure seeds. After that, either
     * the structure is disabled by the configured biome and the method returns, or a new start is
     * created and stored for the chunk's section.
     */
    private void createStructure(StructureFeature<?, ?> structure, StructureManager structureManager, IChunkAccess iChunkAccess, DefinedStructureManager definedStructureManager, long seed, ChunkCoordIntPair coord, BiomeBase biomeBase)
    {
        int next;
        StructureStart<?> start = structureManager.a(SectionPosition.a(iChunkAccess.getPos(), 0), structure.b, iChunkAccess);
        next = start != null ? start.j() : 0;
        // Runs before the start is built, so the placement settings passed to structure.a already
        // carry the rewritten seeds.
        applyStructureSeeds(structureManager.getWorld(), structureSettings);
        StructureGenerator<?> structureGenerator = structure.b;
        int xOrigin = coord.x << 4;
        int zOrigin = coord.z << 4;
        // The configured biome is looked up at the chunk's minimum corner, not at the centre used
        // for depthBiome.
        Biome2 config = getChunkProvider().getEcm().getBiome(xOrigin, zOrigin);
        // Use the configured biome of the world provider when one is set
        if (getChunkProvider().getEcm().isOverridden(xOrigin, zOrigin)
                && getChunkProvider().getEcm() instanceof ConfigurableWorldProvider
                && ((ConfigurableWorldProvider) getChunkProvider().getEcm()).overrideBiome != null)
        {
            config = ((ConfigurableWorldProvider) getBiomeSource().getBiomeSource()).overrideBiome;
        }

        // The biome is sampled at the chunk centre. The river case
        // below queries again without the +8.
        BiomeBase depthBiome = getBiomeSource().getBiome(xOrigin + 8, zOrigin + 8, false);

        // These checks use the structure of the feature being created, so they apply whether or
        // not a start already exists.
        if (structureGenerator == StructureGenerator.STRONGHOLD && !config.getBiomeSettings().isUseStrongholds())
        {
            return;
        }

        if (structureGenerator == StructureGenerator.VILLAGE && !config.getBiomeSettings().isUseVillages())
        {
            return;
        }

        if (structureGenerator == StructureGenerator.MONUMENT && !config.getBiomeSettings().isUseMonuments())
        {
            return;
        }

        if (structureGenerator == StructureGenerator.JUNGLE_PYRAMID && !config.getBiomeSettings().isUseJungleTemples())
        {
            return;
        }

        if (structureGenerator == StructureGenerator.DESERT_PYRAMID && !config.getBiomeSettings().isUsePyramids())
        {
            return;
        }

        if (structureGenerator == StructureGenerator.MINESHAFT && !config.getBiomeSettings().isUseMineShafts())
        {
            return;
        }
        // Villages over a river retry the biome lookup at the chunk corner. Other villages let the
        // subclass adjust the biome, and all other structure types use the centre biome unchanged.
        if (structureGenerator == StructureGenerator.VILLAGE && depthBiome instanceof BiomeRiver)
        {
            depthBiome = getBiomeSource().getBiome(xOrigin, zOrigin, false);
        }
        else if (structureGenerator == StructureGenerator.VILLAGE)
        {
            depthBiome = adjustBiome(depthBiome, config);
        }
        // The new start receives the previous start's value next (0 when there was none) and this
        // structure's placement settings. It is then stored for the chunk's section, replacing
        // what the earlier lookup returned.
        StructureStart<?> next0 = structure.a(this, b, definedStructureManager, seed, coord, depthBiome, next, structureSettings.a(structure.b));
        structureManager.a(SectionPosition.a(iChunkAccess.getPos(), 0), structure.b, next0, iChunkAccess);
    }

    protected abstract BiomeBase adjustBiome(BiomeBase depthBiome, Biome2 config);

    protected abstract EpicBiomeSource getBiomeSource();


    /**
     * Double-checked locking on the shared settings object runs the rewrite once per generator.
     * The volatile flag lets later calls skip the lock.
     */
    private void applyStructureSeeds(World world, StructureSettings settings)
    {
        if (!this.seedsApplied)
        {
            synchronized (settings)
            {
                if (!this.seedsApplied)
                {
                    Map<StructureGenerator<?>, StructureSettingsFeature> map = settings.a();
                    Map<StructureGenerator<?>, StructureSettingsFeature> sanitizedMap = new HashMap<>();
                    for (Map.Entry<StructureGenerator<?>, StructureSettingsFeature> entry : map.entrySet())
                    {
                        // Matches on the registry key path of each structure. Keys not listed in
                        // the switch keep their existing seed.
                        String key = IRegistry.STRUCTURE_FEATURE.getKey(entry.getKey()).getKey();
                        StructureSettingsFeature value = entry.getValue();
                        int defaultSeed = value.c();
                        int moddedSeed = 0;
                        SpigotWorldConfig spigotWorldConfig = world.spigotConfig;
                        moddedSeed =
                                switch (key)
                                        {
                                            case "endcity" -> spigotWorldConfig.endCitySeed;
                                            case "ruined_portal" -> spigotWorldConfig.portalSeed;
                                            case "jungle_pyramid" -> spigotWorldConfig.jungleSeed;
                                            case "nether_fossil" -> spigotWorldConfig.fossilSeed;
                                            case "ocean_ruin" -> spigotWorldConfig.oceanSeed;
                                            case "shipwreck" -> spigotWorldConfig.shipwreckSeed;
                                            case "bastion_remnant" -> spigotWorldConfig.bastionSeed;
                                            case "monument" -> spigotWorldConfig.monumentSeed;
                                            case "swamp_hut" -> spigotWorldConfig.swampSeed;
                                            case "igloo" -> spigotWorldConfig.iglooSeed;
                                            case "village" -> spigotWorldConfig.villageSeed;
                                            case "mansion" -> spigotWorldConfig.mansionSeed;
                                            case "pillager_outpost" -> spigotWorldConfig.outpostSeed;
                                            case "desert_pyramid" -> spigotWorldConfig.desertSeed;
                                            case "fortress" -> spigotWorldConfig.fortressSeed;
                                            default -> defaultSeed;
                                        };
                        // Only the seed changes; the other two components of each entry are copied
                        // from value.
                        sanitizedMap.put(entry.getKey(), new StructureSettingsFeature(value.a(), value.b(), moddedSeed));
                    }
                    // Refilling the map in place keeps the same map object inside the settings, so
                    // later settings.a() calls see the new seeds. The new entries are built in a
                    // separate map first, so the map is never changed while it is being iterated.
                    map.clear();
                    map.putAll(sanitizedMap);
                    // Set last and still inside the lock, so another thread cannot see the flag as
                    // true before the map has been rewritten.
                    this.seedsApplied = true;
                }
            }
        }

    }

    public int getGenerationDepth()
    {
        return this.generationDepth;
    }

    public int getSeaLevel()
    {
        return this.settings.g();
    }

    @Override
    public void addMobs(RegionLimitedWorldAccess world)
    {
        // i and j are chunk coordinates. The random is seeded from the world seed and the chunk's
        // block origin, e.g. chunk (2, -1) uses 32 and -16, so the same chunk always gets the same
        // spawn sequence.
        final int i = world.a();
        final int j = world.b();
        final BiomeBase biomebase = world.getBiome((new ChunkCoordIntPair(i, j)).l());
        final SeededRandom sharedseedrandom = new SeededRandom();
        sharedseedrandom.a(world.getSeed(), i << 4, j << 4);
        SpawnerCreature.a(world, biomebase, i, j, sharedseedrandom);
    }
}
