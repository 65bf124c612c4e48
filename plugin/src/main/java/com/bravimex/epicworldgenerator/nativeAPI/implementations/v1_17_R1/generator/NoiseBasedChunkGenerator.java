/*
 * Builds terrain for a world from interpolated 3D noise and places structures according to
 * per-biome toggles. The constructor derives a cell grid from the noise settings and seeds every
 * noise source from one SeededRandom in a fixed order. buildNoise runs fillNoise off-thread;
 * fillNoise steps a set of NoiseInterpolators through the chunk's cells in lockstep and passes
 * each interpolated density through computeBlockState, which applies the noise modifier, the
 * beardifier's density and the aquifer. getBaseHeight and getBaseColumn reuse the same density
 * path through iterateNoiseColumn without touching a chunk. Subclasses supply the provider, carver
 * wrapping, biome resolution and settings holder, and must also be NativeEpicChunkProvider
 * instances.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.ConfigurableWorldProvider;
import com.bravimex.epicworldgenerator.BiomeConfig;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;
import com.bravimex.epicworldgenerator.EpicChunkProvider;
import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.SystemUtils;
import net.minecraft.core.BlockPosition;
import net.minecraft.core.IRegistry;
import net.minecraft.core.IRegistryCustom;
import net.minecraft.core.QuartPos;
import net.minecraft.core.SectionPosition;
import net.minecraft.data.worldgen.StructureFeatures;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EnumCreatureType;
import net.minecraft.world.level.BlockColumn;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.SpawnerCreature;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.World;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSettingsGeneration;
import net.minecraft.world.level.biome.BiomeSettingsMobs;
import net.minecraft.world.level.biome.WorldChunkManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSection;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.BaseStoneSource;
import net.minecraft.world.level.levelgen.Beardifier;
import net.minecraft.world.level.levelgen.Cavifier;
import net.minecraft.world.level.levelgen.DepthBasedReplacingBaseStoneSource;
import net.minecraft.world.level.levelgen.GeneratorSettingBase;
import net.minecraft.world.level.levelgen.HeightMap;
import net.minecraft.world.level.levelgen.NoiseInterpolator;
import net.minecraft.world.level.levelgen.NoiseModifier;
import net.minecraft.world.level.levelgen.NoiseSampler;
import net.minecraft.world.level.levelgen.NoiseSettings;
import net.minecraft.world.level.levelgen.NoodleCavifier;
import net.minecraft.world.level.levelgen.OreVeinifier;
import net.minecraft.world.level.levelgen.SeededRandom;
import net.minecraft.world.level.levelgen.SimpleRandomSource;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.WorldGenStage;
import net.minecraft.world.level.levelgen.carver.CarvingContext;
import net.minecraft.world.level.levelgen.carver.WorldGenCarverWrapper;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;
import net.minecraft.world.level.levelgen.feature.WorldGenFeatureDesertPyramid;
import net.minecraft.world.level.levelgen.feature.WorldGenFeatureIgloo;
import net.minecraft.world.level.levelgen.feature.WorldGenFeatureJunglePyramid;
import net.minecraft.world.level.levelgen.feature.WorldGenFeaturePillagerOutpost;
import net.minecraft.world.level.levelgen.feature.WorldGenFeatureRuinedPortal;
import net.minecraft.world.level.levelgen.feature.WorldGenMineshaft;
import net.minecraft.world.level.levelgen.feature.WorldGenMonument;
import net.minecraft.world.level.levelgen.feature.WorldGenStronghold;
import net.minecraft.world.level.levelgen.feature.WorldGenVillage;
import net.minecraft.world.level.levelgen.feature.WorldGenWoodlandMansion;
import net.minecraft.world.level.levelgen.feature.configurations.StructureSettingsFeature;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.DefinedStructureManager;
import net.minecraft.world.level.levelgen.synth.BlendedNoise;
import net.minecraft.world.level.levelgen.synth.NoiseGenerator3Handler;
import net.minecraft.world.level.levelgen.synth.NoiseGeneratorNormal;
import net.minecraft.world.level.levelgen.synth.NoiseGeneratorOctaves;

import org.spigotmc.SpigotWorldConfig;

/**
 * Subclasses must also extend NativeEpicChunkProvider, because getBaseHeight casts this to that
 * type and would otherwise throw ClassCastException.
 */
public abstract class NoiseBasedChunkGenerator extends ChunkGenerator {
    /**
     * Shared zero-length array handed to BlockColumn when the clamped height range holds no cells,
     * so that case allocates nothing.
     */
    private static final IBlockData[] EMPTY_BLOCKS = new IBlockData[0];
    /**
     * Static copy of the Blocks.a state, returned by selectBlockState; the instance field air
     * holds the same state for selectBlockStateSimple.
     */
    private static final IBlockData AIR = Blocks.a.getBlockData();
    private final GeneratorSettingBase settings;
    private final BaseStoneSource baseStoneSource;

    /**
     * Horizontal cell size in blocks. fillNoise covers cellCountX * cellWidth columns per axis,
     * which equals 16 only when cellWidth divides 16; for example a width of 4 gives 4 cells of 4
     * columns.
     */
    private final int cellWidth;
    /**
     * Vertical cell size in blocks, half of what QuartPos.b returns for the noise setting;
     * cellCountY and every block-to-cell conversion in this class divide by it.
     */
    private final int cellHeight;
    /**
     * Package-visible cell counts; the noodle-cave interpolators in noiseModifierSelector are
     * sized with all three.
     */
    final int cellCountX;
    final int cellCountY;
    final int cellCountZ;
    /**
     * Same value as the cellCountY numerator; only getGenerationDepth exposes it.
     */
    private final int height;
    private final StructureSettings structureSettings;
    /**
     * These three noises feed only the noise-based aquifer built in createChunkAquifer when its
     * settings flag is on.
     */
    private final NoiseGeneratorNormal barrierNoise;
    private final NoiseGeneratorNormal waterLevelNoise;
    private final NoiseGeneratorNormal lavaNoise;

    private final IBlockData air = Blocks.a.getBlockData();

    private final IBlockData defaultBlock;
    private final IBlockData defaultFluid;

    /**
     * Consumed in a fixed order by the constructor: three nextLong calls for the aquifer noises,
     * then BlendedNoise, the Cavifier branch and the octave noise. Reordering those steps changes
     * every derived noise for the same world seed.
     */
    private final SeededRandom random;
    private final NoiseSampler sampler;
    private final NoodleCavifier noodleCavifier;
    final OreVeinifier oreVeinifier;
    private final long seed;



    /**
     * createStructures asks the returned provider's getEcm for the custom biome at each chunk
     * origin.
     */
    public abstract EpicChunkProvider getProvider();

    /**
     * Every other method depends on the fields set here; the sampler, aquifer noises and cell
     * sizes must agree because fillNoise and iterateNoiseColumn index samples by the cell counts
     * computed below.
     */
    NoiseBasedChunkGenerator(WorldChunkManager worldchunkmanager, StructureSettings structuresettings, GeneratorSettingBase generatorsettings, long seed) {
        super(worldchunkmanager, structuresettings);
        this.seed = seed;
        this.settings = generatorsettings;
        this.structureSettings = structuresettings;
        NoiseSettings noisesettings = generatorsettings.b();
        this.cellWidth = QuartPos.b(noisesettings.f());
        this.cellHeight = QuartPos.b(noisesettings.g()) / 2;
        this.cellCountX = 16 / this.cellWidth;
        // Number of vertical cells; for example 384 with a cellHeight of 8 gives 48 cells.
        this.cellCountY = noisesettings.b() / this.cellHeight;
        this.cellCountZ = 16 / this.cellWidth;
        this.height = noisesettings.b();
        this.defaultBlock = generatorsettings.c();
        this.defaultFluid = generatorsettings.d();
        this.random = new SeededRandom(seed);

        // Each SimpleRandomSource takes the next long from random, so these three must stay in
        // this order and before BlendedNoise to keep output stable per seed.
        this.barrierNoise = NoiseGeneratorNormal.a(new SimpleRandomSource(random.nextLong()), -3, 1.0D);
        this.waterLevelNoise = NoiseGeneratorNormal.a(new SimpleRandomSource(random.nextLong()), -3, 1.0D, 0.0D, 2.0D);
        this.lavaNoise = NoiseGeneratorNormal.a(new SimpleRandomSource(random.nextLong()), -1, 1.0D, 0.0D);
        BlendedNoise blendednoise = new BlendedNoise(random);
        // Built from the raw seed and defaultBlock rather than from random, so it does not shift
        // the shared random sequence.
        this.baseStoneSource = new DepthBasedReplacingBaseStoneSource(seed, this.defaultBlock, Blocks.pN.getBlockData(), this.settings);
        NoiseGenerator3Handler simplexNoise = null;
        // The simplex noise uses its own SeededRandom advanced by a(17292L), keeping it
        // independent of the shared random; when noisesettings.l() is false the sampler receives
        // null.
        if (noisesettings.l()) {
            SeededRandom seededrandom = new SeededRandom(seed);
            seededrandom.a(17292L);
            simplexNoise = new NoiseGenerator3Handler(seededrandom);
        }
        Object noise = null;
        // The flag is read by field name "s" through reflection; when true a Cavifier is built,
        // otherwise NoiseModifier.b is used, and both branches must yield a NoiseModifier for the
        // cast at sampler construction.
        boolean cavifierEnabled = (boolean) ReflectionUtil.accessorFor(this.settings).getField("s", boolean.class);
        if(cavifierEnabled)  {
            noise = new Cavifier(random, noisesettings.a() / this.cellHeight);
        } else {noise = NoiseModifier.b;}

        // rangeClosed(-15, 0) supplies 16 octave indices, from -15 through 0 inclusive.
        NoiseGeneratorOctaves noisegeneratoroctaves = new NoiseGeneratorOctaves(random, IntStream.rangeClosed(-15, 0));
        // The single sampler is shared by fillNoiseColumn, both aquifer paths and the OreVeinifier
        // sizing, so all density reads come from one source.
        this.sampler = new NoiseSampler(worldchunkmanager, this.cellWidth, this.cellHeight, this.cellCountY, noisesettings, blendednoise, simplexNoise, noisegeneratoroctaves, (NoiseModifier)noise);
        this.oreVeinifier = new OreVeinifier(seed, this.defaultBlock, this.cellWidth, this.cellHeight, generatorsettings.b().a());
        // Seeded from the world seed; its four sampling methods back the interpolators in
        // noiseModifierSelector, and its a(...) method combines them in modifyNoise.
        this.noodleCavifier = new NoodleCavifier(seed);
    }

    protected Codec<? extends ChunkGenerator> a() {
        return null;
    }

    /**
     * Locating woodland mansions, monuments or ruined portals always yields null; every other
     * structure type is looked up by the superclass.
     */
    @Override
    @Nullable
    public BlockPosition findNearestMapFeature(WorldServer worldserver, StructureGenerator<?> structuregenerator, BlockPosition blockposition, int i, boolean flag) {
        return !(structuregenerator instanceof WorldGenWoodlandMansion)
                && !(structuregenerator instanceof WorldGenMonument)
                && !(structuregenerator instanceof WorldGenFeatureRuinedPortal)
                ? super.findNearestMapFeature(worldserver, structuregenerator, blockposition, i, flag)
                : null;
    }

    /**
     * Visits every chunk within 8 of the target, 17 by 17 for 289 chunks, reads its biome at y 0,
     * and runs each of that biome's carvers for the stage after wrapCarver. The random is reseeded
     * per carver from seed plus the carver's list index and the neighbour's coordinates, so a
     * given carver in a given neighbour always sees the same sequence whatever the visiting order.
     * ichunkaccess must be a ProtoChunk or the cast throws.
     */
    public void doCarving(long seed, BiomeManager biomemanager, IChunkAccess ichunkaccess, WorldGenStage.Features worldgenstage_features) {
        BiomeManager biomemanager1 = biomemanager.a(this.b);
        SeededRandom seededrandom = new SeededRandom();
        byte b0 = 8;
        ChunkCoordIntPair chunkcoordintpair = ichunkaccess.getPos();
        CarvingContext carvingcontext = new CarvingContext((ChunkGenerator)this, ichunkaccess);
        Aquifer aquifer = this.a(ichunkaccess);
        BitSet bitset = ((ProtoChunk)ichunkaccess).b(worldgenstage_features);

        for(int i = -b0; i <= b0; ++i) {
            for(int j = -b0; j <= b0; ++j) {
                ChunkCoordIntPair chunkcoordintpair1 = new ChunkCoordIntPair(chunkcoordintpair.b + i, chunkcoordintpair.c + j);
                BiomeBase biomebase = this.b.getBiome(QuartPos.a(chunkcoordintpair1.d()), 0, QuartPos.a(chunkcoordintpair1.e()));
                BiomeSettingsGeneration biomegenerationsettings = biomebase.e();
                ListIterator<Supplier<WorldGenCarverWrapper<?>>> listiterator = biomegenerationsettings.a(worldgenstage_features).listIterator();

                while(listiterator.hasNext()) {
                    int k = listiterator.nextIndex();
                    WorldGenCarverWrapper<?> worldgencarverwrapper = this.wrapCarver(listiterator.next().get());
                    // Reseeding before the a(seededrandom) check means the check and the carving
                    // draw from one continuous sequence.
                    seededrandom.c(seed + (long)k, chunkcoordintpair1.b, chunkcoordintpair1.c);
                    if (worldgencarverwrapper.a(seededrandom)) {
                        // Guards the bound method reference passed below; a null biomemanager1
                        // fails here rather than inside the carver.
                        Objects.requireNonNull(biomemanager1);
                        worldgencarverwrapper.a(carvingcontext, ichunkaccess, biomemanager1::a, seededrandom, aquifer, chunkcoordintpair1, bitset);
                    }
                }
            }
        }
    }

    /**
     * Each carver from the biome passes through this hook before doCarving tests or applies it.
     */
    protected abstract WorldGenCarverWrapper<?> wrapCarver(WorldGenCarverWrapper<?> worldgencarverwrapper);

    /**
     * Delegates to getBaseHeight with the same arguments; c(...) returns one less than the same
     * value.
     */
    @Override
    public int b(int i, int j, HeightMap.Type heightmap_type, LevelHeightAccessor levelheightaccessor) {
        return this.getBaseHeight(i, j, heightmap_type, levelheightaccessor);
    }

    /**
     * Clamps the noise range to the accessor's build limits, converts it to cells with
     * MathHelper.a, and fills one state per block through iterateNoiseColumn with no predicate, so
     * the whole column is computed. Array index n maps to world y n + i1 * cellHeight.
     */
    @Override
    public BlockColumn getBaseColumn(int i, int j, LevelHeightAccessor levelheightaccessor) {
        // With noise settings from -64 spanning 384 and an accessor from -64 to 320, k is -64 and
        // l is 320.
        int k = Math.max(this.settings.b().a(), levelheightaccessor.getMinBuildHeight());
        int l = Math.min(this.settings.b().a() + this.settings.b().b(), levelheightaccessor.getMaxBuildHeight());
        int i1 = MathHelper.a(k, this.cellHeight);
        int j1 = MathHelper.a(l - k, this.cellHeight);
        // Happens when the accessor's range and the noise range do not overlap.
        if (j1 <= 0) {
            return new BlockColumn(k, EMPTY_BLOCKS);
        } else {
            IBlockData[] aiblockdata = new IBlockData[j1 * this.cellHeight];
            this.iterateNoiseColumn(i, j, aiblockdata, null, i1, j1);
            return new BlockColumn(k, aiblockdata);
        }
    }

    @Override
    public int c(int i, int j, HeightMap.Type heightmap_type, LevelHeightAccessor levelheightaccessor) {
        return this.getBaseHeight(i, j, heightmap_type, levelheightaccessor) - 1;
    }

    /**
     * Scans the column from the top for the first state accepted by the heightmap type's predicate
     * and returns one block above it, or the accessor's minimum when none matches or the range is
     * empty. The result is then raised to at least the provider's own getHeight for
     * HeightMap.Type.a, so it never falls below that value.
     */
    @Override
    public int getBaseHeight(int i, int j, HeightMap.Type heightmap_type, LevelHeightAccessor levelheightaccessor) {
        int k = Math.max(this.settings.b().a(), levelheightaccessor.getMinBuildHeight());
        int l = Math.min(this.settings.b().a() + this.settings.b().b(), levelheightaccessor.getMaxBuildHeight());
        int i1 = MathHelper.a(k, this.cellHeight);
        int j1 = MathHelper.a(l - k, this.cellHeight);
        int k1;
        if (j1 <= 0) {
            k1 = levelheightaccessor.getMinBuildHeight();
        } else {
            k1 = this.iterateNoiseColumn(i, j, null, heightmap_type.e(), i1, j1).orElse(levelheightaccessor.getMinBuildHeight());
        }
        return Math.max(((NativeEpicChunkProvider) this).getHeight(i, j, HeightMap.Type.a, levelheightaccessor), k1);
    }

    /**
     * Aquifer for doCarving: starts at the cell containing the higher of the noise minimum and the
     * chunk minimum and always spans cellCountY cells, without the upper clamp buildNoise applies.
     */
    protected Aquifer a(IChunkAccess access){
        ChunkCoordIntPair chunkcoordintpair = access.getPos();
        int i = MathHelper.a(Math.max(this.settings.b().a(), access.getMinBuildHeight()), this.cellHeight);
        int j = this.cellCountY;
        return this.createChunkAquifer(i, j, chunkcoordintpair);
    }

    /**
     * i and j are block x and z, k is the first cell index in y and l the number of cells. Each of
     * the four corner columns holds l + 1 samples because every cell also reads the sample above
     * it. Cells and the blocks within them are walked top-down, so the predicate's first match is
     * the highest matching block. The static Beardifier.a and NoiseModifier.b are used instead of
     * the per-chunk instances fillNoise builds.
     */
    private OptionalInt iterateNoiseColumn(int i, int j, @Nullable IBlockData[] aiblockdata, @Nullable Predicate<IBlockData> predicate, int k, int l) {
        int i1 = SectionPosition.a(i);
        int j1 = SectionPosition.a(j);
        // floorDiv and floorMod round toward negative infinity, so x = -1 with width 4 lands in
        // cell -1 at offset 3, giving a fraction of 0.75.
        int k1 = Math.floorDiv(i, this.cellWidth);
        int l1 = Math.floorDiv(j, this.cellWidth);
        int i2 = Math.floorMod(i, this.cellWidth);
        int j2 = Math.floorMod(j, this.cellWidth);
        double d0 = (double)i2 / (double)this.cellWidth;
        double d1 = (double)j2 / (double)this.cellWidth;
        double[][] adouble = new double[][]{this.sampleNoiseColumn(k1, l1, k, l), this.sampleNoiseColumn(k1, l1 + 1, k, l), this.sampleNoiseColumn(k1 + 1, l1, k, l), this.sampleNoiseColumn(k1 + 1, l1 + 1, k, l)};
        Aquifer aquifer = this.createChunkAquifer(k, l,new ChunkCoordIntPair(i1, j1));

        for(int k2 = l - 1; k2 >= 0; --k2) {
            double d2 = adouble[0][k2];
            double d3 = adouble[1][k2];
            double d4 = adouble[2][k2];
            double d5 = adouble[3][k2];
            double d6 = adouble[0][k2 + 1];
            double d7 = adouble[1][k2 + 1];
            double d8 = adouble[2][k2 + 1];
            double d9 = adouble[3][k2 + 1];

            for(int l2 = this.cellHeight - 1; l2 >= 0; --l2) {
                double d10 = (double)l2 / (double)this.cellHeight;
                // MathHelper.a combines the eight corner samples of the current cell using the
                // vertical fraction d10 and the horizontal fractions d0 and d1.
                double d11 = MathHelper.a(d10, d0, d1, d2, d6, d4, d8, d3, d7, d5, d9);
                int i3 = k2 * this.cellHeight + l2;
                // i3 indexes the output array from the bottom of the range; j3 adds the starting
                // cell's block offset to give world y.
                int j3 = i3 + k * this.cellHeight;
                IBlockData iblockdata = this.computeBlockState(Beardifier.a, aquifer, baseStoneSource, NoiseModifier.b, i, j3, j, d11);
                if (aiblockdata != null) {
                    aiblockdata[i3] = iblockdata;
                }

                if (predicate != null && predicate.test(iblockdata)) {
                    // Reports the height just above the matching block, which is why c(...)
                    // subtracts one.
                    return OptionalInt.of(j3 + 1);
                }
            }
        }

        return OptionalInt.empty();
    }

    /**
     * Shared by fillNoise and iterateNoiseColumn: shapes the raw density, lets the modifier adjust
     * it, adds the beardifier's value at the same position and lets the aquifer choose the state
     * from the stone source.
     */
    protected IBlockData computeBlockState(Beardifier beardifier, Aquifer aquifer, BaseStoneSource stoneSource, NoiseModifier noiseModifier, int x, int y, int z, double density) {
        // density / 200 goes to MathHelper.a with bounds -1 and 1, then d1 / 2 - d1^3 / 24 is
        // taken; a value of 0.5 becomes 0.25 - 0.125 / 24, about 0.2448.
        double d1 = MathHelper.a(density / 200.0D, -1.0D, 1.0D);
        d1 = d1 / 2.0D - d1 * d1 * d1 / 24.0D;
        d1 = noiseModifier.modifyNoise(d1, x, y, z);
        // The beardifier's density is read reflectively and added before the aquifer picks the state
        return aquifer.a(stoneSource, x, y, z, d1 + (double) ReflectionUtil.accessorFor(beardifier, Beardifier.class).invokeForResult("a", new Class[]{int.class, int.class, int.class}, double.class, new Object[]{x,y,z}));
    }




    /**
     * Allocates l + 1 entries so the top cell has an upper sample to interpolate toward.
     */
    private double[] sampleNoiseColumn(int i, int j, int k, int l) {
        double[] adouble = new double[l + 1];
        this.fillNoiseColumn(adouble, i, j, k, l);
        return adouble;
    }

    /**
     * Also handed to every main NoiseInterpolator in fillNoise as its column filler, so both paths
     * sample identically with the current sea level.
     */
    private void fillNoiseColumn(double[] adouble, int i, int j, int k, int l) {
        NoiseSettings noisesettings = this.settings.b();

        this.sampler.a(adouble, i, j, noisesettings, getSeaLevel(), k, l);
    }

    /**
     * i and j are a starting cell index and a cell count, converted to blocks by cellHeight for
     * the noise-based aquifer. The flag "r" is read reflectively on every call, including each
     * getBaseHeight call; when it is false the aquifer is built only from sea level and
     * defaultFluid.
     */
    private Aquifer createChunkAquifer(int i, int j,
                                   ChunkCoordIntPair chunkcoordintpair) {
        boolean aquiferEnabled = (boolean) ReflectionUtil.accessorFor(settings).getField("r", boolean.class);
        if (!aquiferEnabled) {
            return Aquifer.a(this.getSeaLevel(), this.defaultFluid);
        } else {
            return Aquifer.a(chunkcoordintpair, this.barrierNoise, this.waterLevelNoise, this.lavaNoise, this.settings, this.sampler,  i * this.cellHeight, j * this.cellHeight);
        }
    }

    /**
     * Reported minimum Y is the noise settings' start value, which getBaseColumn, getBaseHeight
     * and buildNoise also use as their lower bound.
     */
    @Override
    public int getMinY() {
        return this.settings.b().a();
    }

    /**
     * Clamps the noise range to the chunk's build limits; an empty range returns the chunk
     * unchanged and already completed. Otherwise the work runs on the executor from
     * SystemUtils.f(), not the executor argument. Example: a start of -64 with 48 cells of height
     * 8 makes the top block y 48 * 8 - 1 - 64 = 319.
     */
    @Override
    public CompletableFuture<IChunkAccess> buildNoise(Executor executor, StructureManager structuremanager, IChunkAccess ichunkaccess) {
        NoiseSettings noisesettings = this.settings.b();
        int i = Math.max(noisesettings.a(), ichunkaccess.getMinBuildHeight());
        int j = Math.min(noisesettings.a() + noisesettings.b(), ichunkaccess.getMaxBuildHeight());
        int k = MathHelper.a(i, this.cellHeight);
        int l = MathHelper.a(j - i, this.cellHeight);
        if (l <= 0) {
            return CompletableFuture.completedFuture(ichunkaccess);
        } else {
            int i1 = ichunkaccess.getSectionIndex(l * this.cellHeight - 1 + i);
            int j1 = ichunkaccess.getSectionIndex(i);
            return CompletableFuture.supplyAsync(() -> {
                HashSet<ChunkSection> hashset = Sets.newHashSet();

                // Each section from the top index down to the bottom gets chunksection.a() and is
                // recorded, so the finally block calls b() on exactly those sections, even when
                // fillNoise throws.
                try {
                    for(int i2 = i1; i2 >= j1; --i2) {
                        ChunkSection chunksection = ichunkaccess.b(i2);
                        chunksection.a();
                        hashset.add(chunksection);
                    }

                    return this.fillNoise(structuremanager, ichunkaccess, k, l);
                } finally {
                    Iterator<ChunkSection> iterator = hashset.iterator();

                    while(iterator.hasNext()) {
                        ChunkSection chunksection1 = iterator.next();
                        chunksection1.b();
                    }

                }
            }, SystemUtils.f());
        }
    }

    /**
     * i is the first cell index in y and j the cell count. The main interpolator plus the four
     * noodle interpolators added by noiseModifierSelector must be stepped together: a(cellX) per X
     * cell, a(cy, z) per vertical cell, a(d0) per block layer, b(d1) per X block, and b() after
     * each X cell, because modifyNoise reads the noodle interpolators' current values.
     */
    private IChunkAccess fillNoise(StructureManager structuremanager,
                                   IChunkAccess ichunkaccess,
                                   int i, int j) {
        HeightMap heightmap = ichunkaccess.a(HeightMap.Type.c);
        HeightMap heightmap1 = ichunkaccess.a(HeightMap.Type.a);
        ChunkCoordIntPair chunkcoordintpair = ichunkaccess.getPos();
        int k = chunkcoordintpair.d();
        int l = chunkcoordintpair.e();
        // The beardifier is created reflectively through its (StructureManager, IChunkAccess)
        // constructor, making its density specific to this chunk's structures.
        Beardifier beardifier = ReflectionUtil.newInstance(Beardifier.class, new Class[]{StructureManager.class, IChunkAccess.class}, structuremanager, ichunkaccess);
        Aquifer aquifer = this.createChunkAquifer(i, j, chunkcoordintpair);
        // Sized with j vertical cells starting at cell i and filled by fillNoiseColumn; its c(d2)
        // gives the terrain density for each block.
        NoiseInterpolator noiseinterpolator = new NoiseInterpolator(this.cellCountX, j, this.cellCountZ, chunkcoordintpair, i, this::fillNoiseColumn);
        List<NoiseInterpolator> list = Lists.newArrayList(new NoiseInterpolator[]{noiseinterpolator});

        Objects.requireNonNull(list);
        Consumer<NoiseInterpolator> consumer = list::add;

        // Both selectors run before the interpolators are initialised below, so anything they
        // register through the consumer is in the list when a() is called on it.
        DoubleFunction<BaseStoneSource> doubleFunction = baseStoneSelector(i, chunkcoordintpair, consumer);

        DoubleFunction<NoiseModifier> doubleFunction1 = NoiseBasedChunkGenerator.this.noiseModifierSelector(i, chunkcoordintpair, consumer);

        list.forEach(NoiseInterpolator::a);
        BlockPosition.MutableBlockPosition blockposition_mutableblockposition = new BlockPosition.MutableBlockPosition();
        // The chunk is filled cell by cell, whether or not structure pieces are nearby
        {
            // x counts X cells and y counts Z cells; cellX and z1 copy them for the lambdas, which
            // need effectively final values.
            for(int x = 0; x < this.cellCountX; ++x) {
                int cellX = x;
                list.forEach((noiseinterpolator2) -> {
                    noiseinterpolator2.a(cellX);
                });

                for(int y = 0; y < this.cellCountZ; ++y) {
                    // Starts at the topmost section because blocks are written top-down; the
                    // section is swapped only when a block's section index differs from the
                    // current one.
                    ChunkSection chunksection = ichunkaccess.b(ichunkaccess.getSectionsCount() - 1);
                    int z1 = y;

                    for(int cy = j  - 1; cy >= 0; --cy) {
                        int i1 = cy;
                        list.forEach((noiseinterpolator2) -> {
                            noiseinterpolator2.a(i1, z1);
                        });

                        for(int cy2 = this.cellHeight - 1; cy2 >= 0; --cy2) {
                            // World y of the block: with i = -8, cellHeight 8, cy = 0 and cy2 = 0
                            // it is -64, and i2 & 15 gives local y 0 for -64 and 1 for -63.
                            int i2 = (i + cy) * this.cellHeight + cy2;
                            int j2 = i2 & 15;
                            int k2 = ichunkaccess.getSectionIndex(i2);
                            if (ichunkaccess.getSectionIndex(chunksection.getYPosition()) != k2) {
                                chunksection = ichunkaccess.b(k2);
                            }

                            double d0 = (double)cy2 / (double)this.cellHeight;
                            list.forEach((noiseinterpolator2) -> {
                                noiseinterpolator2.a(d0);
                            });

                            for(int i3 = 0; i3 < this.cellWidth; ++i3) {
                                // World x and z are chunk origin plus cell offset plus position
                                // within the cell, and & 15 reduces them to section-local
                                // coordinates.
                                int j3 = k + x * this.cellWidth + i3;
                                int k3 = j3 & 15;
                                double d1 = (double)i3 / (double)this.cellWidth;
                                list.forEach((noiseinterpolator2) -> {
                                    noiseinterpolator2.b(d1);
                                });

                                for(int l3 = 0; l3 < this.cellWidth; ++l3) {
                                    int i4 = l + y * this.cellWidth + l3;
                                    int j4 = i4 & 15;
                                    double d2 = (double)l3 / (double)this.cellWidth;
                                    double d3 = noiseinterpolator.c(d2);
                                    BaseStoneSource iblockaccess = doubleFunction.apply(d2);
                                    NoiseModifier noisemodifier = doubleFunction1.apply(d2);
                                    IBlockData iblockdata = this.computeBlockState(beardifier, aquifer, iblockaccess, noisemodifier, j3, i2, i4, d3);
                                    // States equal to the Blocks.a state are skipped, so they
                                    // change neither the section nor either heightmap.
                                    if (iblockdata!= Blocks.a.getBlockData()) {
                                        // When iblockdata.f() is non-zero the block's position is
                                        // passed to ProtoChunk.j; the mutable position is reset
                                        // before each use because it is shared with the fluid step
                                        // below.
                                        if (iblockdata.f() != 0 && ichunkaccess instanceof ProtoChunk) {
                                            blockposition_mutableblockposition.d(j3, i2, i4);
                                            ((ProtoChunk)ichunkaccess).j(blockposition_mutableblockposition);
                                        }

                                        chunksection.setType(k3, j2, j4, iblockdata, false);
                                        heightmap.a(k3, i2, j4, iblockdata);
                                        heightmap1.a(k3, i2, j4, iblockdata);
                                        // Only when aquifer.a() is true and the state carries a
                                        // fluid are the position and fluid type passed to
                                        // ichunkaccess.p().a with 0.
                                        if (aquifer.a() && !iblockdata.getFluid().isEmpty()) {
                                            blockposition_mutableblockposition.d(j3, i2, i4);
                                            ichunkaccess.p().a(blockposition_mutableblockposition, iblockdata.getFluid().getType(), 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Closes the current X cell on every interpolator before the next one starts.
                list.forEach(NoiseInterpolator::b);
            }
        }

        return ichunkaccess;
    }

    /**
     * Ignores all parameters and registers nothing, so every block gets the same baseStoneSource,
     * the one g() also returns.
     */
    private DoubleFunction<BaseStoneSource> baseStoneSelector(int i,
                                                              ChunkCoordIntPair chunkcoordintpair,
                                                              Consumer<NoiseInterpolator> consumer) {
        return (d0) -> {
           return this.baseStoneSource;
        };
    }

    /**
     * Wraps the noodle-cave step as a NoiseModifier whose four interpolators are registered into
     * fillNoise's list through the consumer and stepped with the main interpolator. They are sized
     * with cellCountY, while the main interpolator uses the cell count fillNoise received. The
     * returned function stores the Z fraction and returns the same shared instance, so each
     * apply(d2) must be followed by modifyNoise before the next apply, as fillNoise does.
     */
    private DoubleFunction<NoiseModifier> noiseModifierSelector(int i,
                                                                ChunkCoordIntPair chunkcoordintpair,
                                                                Consumer<NoiseInterpolator> consumer) {

        var noisemodifier =  new NoiseModifier() {
            private final NoiseInterpolator toggleInterpolator = new NoiseInterpolator(cellCountX, cellCountY, cellCountZ, chunkcoordintpair, i, noodleCavifier::a);
            private final NoiseInterpolator thicknessInterpolator = new NoiseInterpolator(cellCountX, cellCountY, cellCountZ, chunkcoordintpair, i, noodleCavifier::b);
            private final NoiseInterpolator ridgeAInterpolator = new NoiseInterpolator(cellCountX, cellCountY, cellCountZ, chunkcoordintpair, i, noodleCavifier::c);
            private final NoiseInterpolator ridgeBInterpolator = new NoiseInterpolator(cellCountX, cellCountY, cellCountZ, chunkcoordintpair, i, noodleCavifier::d);

            // Most recent Z fraction given to at(...); modifyNoise reads all four interpolators at
            // this fraction.
            private double delta;

            public NoiseModifier at(double d0) {
                this.delta = d0;
                return this;
            }

            @Override
            public double modifyNoise(double density, int i1, int i2, int i3) {
                double d8 = this.toggleInterpolator.c(this.delta);
                double d9 = this.thicknessInterpolator.c(this.delta);
                double d10 = this.ridgeAInterpolator.c(this.delta);
                double d11 = this.ridgeBInterpolator.c(this.delta);

                return noodleCavifier.a(density, i1, i2, i3, d8, d9, d10, d11, getMinY());
            }

            public void forEachInterpolator(Consumer<NoiseInterpolator> consumer) {
                consumer.accept(this.toggleInterpolator);
                consumer.accept(this.thicknessInterpolator);
                consumer.accept(this.ridgeAInterpolator);
                consumer.accept(this.ridgeBInterpolator);
            }

        };

        noisemodifier.forEachInterpolator(consumer);
        // Guards the bound reference below; returning noisemodifier::at makes the selector's
        // result the shared modifier itself.
        Objects.requireNonNull(noisemodifier);
        return noisemodifier::at;
    }

    /**
     * Positive density gives defaultBlock, otherwise the fluid below sea level and AIR at or above
     * it; with a sea level of 63 a negative density at y 62 gives fluid, and at y 63 gives AIR.
     */
    protected IBlockData selectBlockState(double d0, int y){
        IBlockData iblockdata;
        if (d0 > 0.0D) {
            iblockdata = this.defaultBlock;
        } else if (y< this.getSeaLevel()) {
            iblockdata = this.defaultFluid;
        } else {
            iblockdata = AIR;
        }

        return iblockdata;
    }

    /**
     * Like selectBlockState but never chooses fluid: positive density gives defaultBlock and
     * everything else air.
     */
    protected IBlockData selectBlockStateSimple(double d0, int y) {
        return d0 > 0.0D ? this.defaultBlock : air;
    }

    @Override
    public int getSeaLevel() {
        return this.settings.g();
    }

    /**
     * Depends on x and z only through x*x + z*z, so it is symmetric in their signs, while y is
     * shifted by 0.5. At x = z = 0 and y = 0 the exponential factor is e^(-0.25 / 16), about
     * 0.9845.
     */
    private static double computeEdgeDensity(int x, int y, int z) {
        double d1 = (double)(x * x + z * z);
        double d0 = (double)y + 0.5D;
        double d2 = d0 * d0;
        double d3 = Math.pow(2.718281828459045D, -(d2 / 16.0D + d1 / 16.0D));
        double d4 = -d0 * MathHelper.i(d2 / 2.0D + d1 / 2.0D) / 2.0D;

        return d4 * d3;
    }

    /**
     * Checks run in order and the first hit wins: the StructureGenerator.j check with flag true
     * covers monsters and creatures, then for monsters only b, l and n are tried; anything else
     * falls back to the superclass.
     */
    @Override
    public WeightedRandomList<BiomeSettingsMobs.c> getMobsFor(BiomeBase biomebase, StructureManager structuremanager, EnumCreatureType enumcreaturetype, BlockPosition blockposition) {
        if (structuremanager.a(blockposition, true, StructureGenerator.j).e()) {
            if (enumcreaturetype == EnumCreatureType.a("monster")) {
                return StructureGenerator.j.c();
            }

            if (enumcreaturetype == EnumCreatureType.a("creature")) {
                return StructureGenerator.j.h();
            }
        }

        if (enumcreaturetype == EnumCreatureType.a("monster")) {
            if (structuremanager.a(blockposition, false, StructureGenerator.b).e()) {
                return StructureGenerator.b.c();
            }

            if (structuremanager.a(blockposition, false, StructureGenerator.l).e()) {
                return StructureGenerator.l.c();
            }

            if (structuremanager.a(blockposition, true, StructureGenerator.n).e()) {
                return StructureGenerator.n.c();
            }
        }

        return super.getMobsFor(biomebase, structuremanager, enumcreaturetype, blockposition);
    }

    /**
     * Any exception is printed and swallowed, so a failure here leaves the chunk with whatever
     * structures were already stored. The vanilla biome comes from the chunk's quart position at y
     * 0, and the custom biome from its block origin, so chunk (3, -2) is looked up at (48, -32).
     */
    @Override
    public void createStructures(IRegistryCustom iregistrycustom, StructureManager structuremanager, IChunkAccess ichunkaccess, DefinedStructureManager definedstructuremanager, long seed) {
        try {
            ChunkCoordIntPair chunkcoordintpair = ichunkaccess.getPos();
            BiomeBase biomebase = this.b.getBiome(QuartPos.a(chunkcoordintpair.d()), 0, QuartPos.a(chunkcoordintpair.e()));
            int regionX = (chunkcoordintpair.b << 4);
            int regionZ = (chunkcoordintpair.c << 4);
            Biome2 customBiome = this.getProvider().getEcm().getBiome(regionX, regionZ);
            // biomefx is resolved before any override below, so an override changes only the
            // structure toggles, not the biome passed to placement.
            BiomeBase biomefx = this.resolveBiome(biomebase, customBiome);
            if(this.getProvider().getEcm().isOverridden(regionX, regionZ) && this.getProvider().getEcm() instanceof ConfigurableWorldProvider && ((ConfigurableWorldProvider)this.getProvider().getEcm()).overrideBiome != null) {
                // The override is read from getSettingsHolder().getBiomeSource(), which must also
                // be a ConfigurableWorldProvider or the cast throws and is caught below.
                customBiome = ((ConfigurableWorldProvider)this.getSettingsHolder().getBiomeSource()).overrideBiome;
            }
            // StructureFeatures.k is attempted for every chunk before the biome's own list; like
            // the others it still passes through isStructureEnabled.
            this.generateStructure(StructureFeatures.k, iregistrycustom, structuremanager, ichunkaccess, definedstructuremanager, seed, biomefx, customBiome);


            for (Supplier<StructureFeature<?, ?>> supplier : biomefx.e().a()) {
                StructureFeature<?, ?> structurefeature = supplier.get();
                this.generateStructure(supplier.get(), iregistrycustom, structuremanager, ichunkaccess, definedstructuremanager, seed, biomefx, customBiome);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Reuses the reference count of any start already stored for this section and structure
         * type, or 0. Nothing is generated when the structure settings have no entry for the type
         * or the custom biome disables it; otherwise the new start replaces the stored one.
         */
        private void generateStructure(StructureFeature<?, ?> structurefeature, IRegistryCustom iregistrycustom, StructureManager structuremanager, IChunkAccess ichunkaccess, DefinedStructureManager definedstructuremanager, long seed, BiomeBase biomefx, Biome2 customBiome) {
        ChunkCoordIntPair chunkcoordintpair = ichunkaccess.getPos();
        SectionPosition sectionposition = SectionPosition.a(ichunkaccess);
        StructureStart structurestart = structuremanager.a(sectionposition, structurefeature.d, ichunkaccess);
        int references = structurestart != null ? structurestart.i() : 0;

        StructureSettingsFeature structuresettings = this.structureSettings.a(structurefeature.d);
        if (structuresettings != null ) {
            if(this.isStructureEnabled(structurefeature.d, customBiome)) {
                StructureStart structurestart1 = structurefeature.a(iregistrycustom, this, this.getSettingsHolder(), definedstructuremanager, seed, chunkcoordintpair, biomefx, references, structuresettings, ichunkaccess);
                structuremanager.a(sectionposition, structurefeature.d, structurestart1, ichunkaccess);
            }
        }
    }

        /**
         * Checked once without a lock and again inside it, so the seed rewrite runs at most once
         * per generator; volatile makes the final write visible to the unlocked check.
         */
        private volatile boolean hasAppliedBukkitSeeds = false;
        // Replaces each structure's salt with the matching per-world Spigot seed, once
        private void applySpigotSeeds(World world, StructureSettings structuresettings) {
        if (this.hasAppliedBukkitSeeds) {
            return;
        }
        synchronized (structuresettings) {
            if (this.hasAppliedBukkitSeeds) {
                return;
            }
            // Builds the replacement entries in a new map and then clears and refills the original
            // in place, so anyone holding that map sees the new values. Keys are matched by
            // registry name: "village", for example, keeps sp.a() and sp.b() and takes
            // cfg.villageSeed, and unmatched names keep sp.c().
            Map<StructureGenerator<?>, StructureSettingsFeature> spiget = structuresettings.a();
            Map<StructureGenerator<?>, StructureSettingsFeature> newcfg = new HashMap<>();
            SpigotWorldConfig cfg = world.spigotConfig;
            for (Map.Entry<StructureGenerator<?>, StructureSettingsFeature> e : spiget.entrySet()) {
                String key = IRegistry.aW.getKey(e.getKey()).getKey();
                StructureSettingsFeature sp = e.getValue();
                switch (key) {
                    case "endcity":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.endCitySeed));
                        break;
                    case "fortress":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.fortressSeed));
                        break;
                    case "igloo":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.iglooSeed));
                        break;
                    case "jungle_pyramid":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.jungleSeed));
                        break;
                    case "mansion":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.mansionSeed));
                        break;
                    case "shipwreck":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.shipwreckSeed));
                        break;
                    case "monument":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.monumentSeed));
                        break;
                    case "ocean_ruin":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.oceanSeed));
                        break;
                    case "pillager_outpost":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.outpostSeed));
                        break;
                    case "ruined_portal":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.portalSeed));
                        break;
                    case "bastion_remnant":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.bastionSeed));
                        break;
                    case "swamp_hut":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.swampSeed));
                        break;
                    case "village":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.villageSeed));
                        break;
                    case "nether_fossil":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.fossilSeed));
                        break;
                    case "desert_pyramid":
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), cfg.desertSeed));
                        break;
                    default:
                        newcfg.put(e.getKey(), new StructureSettingsFeature(sp.a(), sp.b(), sp.c()));
                        break;
                }
            }

            spiget.clear();
            spiget.putAll(newcfg);
            this.hasAppliedBukkitSeeds = true;
        }
    }




    /**
     * The first matching type wins: listed types follow the biome's toggles, ruined portals are
     * always off, and pillager outposts and every unlisted type are always on. A null customBiome
     * throws at getBiomeSettings, which createStructures catches.
     */
    private boolean isStructureEnabled(StructureGenerator<?> structureSettingKey, Biome2 customBiome) {
        boolean isEnabled = false;
        BiomeConfig structureToggles = customBiome.getBiomeSettings();
        if (structureSettingKey instanceof WorldGenVillage) {
            isEnabled = structureToggles.isUseVillages();
        } else if (structureSettingKey instanceof WorldGenWoodlandMansion) {
            isEnabled = structureToggles.isUseWoodlandMansion();
        } else if (structureSettingKey instanceof WorldGenMineshaft) {
            isEnabled = structureToggles.isUseMineShafts();
        } else if (structureSettingKey instanceof WorldGenStronghold) {
            isEnabled = structureToggles.isUseStrongholds();
        } else if (structureSettingKey instanceof WorldGenMonument) {
            isEnabled = structureToggles.isUseMonuments();
        } else if (structureSettingKey instanceof WorldGenFeatureRuinedPortal) {
            isEnabled = false;
        } else if (structureSettingKey instanceof WorldGenFeatureDesertPyramid) {
            isEnabled = structureToggles.isUsePyramids();
        } else if (structureSettingKey instanceof WorldGenFeatureJunglePyramid) {
            isEnabled = structureToggles.isUseJungleTemples();
        } else if (structureSettingKey instanceof WorldGenFeatureIgloo) {
            isEnabled = structureToggles.isUseIgloos();
        } else if (structureSettingKey instanceof WorldGenFeaturePillagerOutpost) {
            isEnabled = true;
        } else {
            isEnabled = true;
        }
        return isEnabled;
    }

    /**
     * Maps the vanilla biome and the provider's custom biome to the biome passed to structure
     * placement in createStructures.
     */
    protected abstract BiomeBase resolveBiome(BiomeBase baseBiome, Biome2 biome2);
    /**
     * Supplies the settings passed to StructureFeature.a and the biome source read for overrides
     * in createStructures.
     */
    protected abstract GeneratorHolder getSettingsHolder();

    /**
     * Returns the height taken from the noise settings in the constructor.
     */
    public int getGenerationDepth() {
        return this.height;
    }

    @Override
    public void addMobs(RegionLimitedWorldAccess regionlimitedworldaccess) {
        ChunkCoordIntPair chunkcoordintpair = regionlimitedworldaccess.a();
        BiomeBase biomebase = regionlimitedworldaccess.getBiome(chunkcoordintpair.l());
        SeededRandom seededrandom = new SeededRandom();
        seededrandom.a(regionlimitedworldaccess.getSeed(), chunkcoordintpair.d(), chunkcoordintpair.e());
        SpawnerCreature.a(regionlimitedworldaccess, biomebase, chunkcoordintpair, seededrandom);
    }

    /**
     * Same instance that baseStoneSelector hands to fillNoise and iterateNoiseColumn uses.
     */
    public BaseStoneSource g() {
        return this.baseStoneSource;
    }
}
