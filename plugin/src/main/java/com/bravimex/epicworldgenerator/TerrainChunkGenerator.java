/*
 * Builds the base terrain of a chunk: heights, per-column biomes and biome blending, then runs the
 * ore and cave populators. generateColumnCached looks up or fills a cache keyed by chunk position;
 * generateColumnInternal reseeds a Random from the chunk position and calls generateTerrain.
 * generateTerrain gets heights and biomes from computeBiomeWeights, applies landforms and
 * populator height edits, then lets each column's biome shape it. The heights are then stored in
 * heightCache and bedrock is placed. buildSurface and decorateChunk are separate later steps that
 * reuse the shared random, noise and river biome set up in the constructor.
 */
package com.bravimex.epicworldgenerator;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;
import com.bravimex.epicworldgenerator.structures.StructureWorld;
import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import lombok.Data;
import lombok.SneakyThrows;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Lombok generates getters for every field and setters for the non-final ones; it skips the
 * methods written out below and adds no constructor, since one is written here.
 */
@Data
public final class TerrainChunkGenerator {
    private final CustomWorld context;
    private final ChunkGenerator2 terrain;
    /**
     * Reseeded from the chunk position before each non-decoration generation, so its sequence
     * depends on which chunk ran last, not on call order across chunks.
     */
    public final Random random;
    /**
     * Seeded with the same world seed as random, so both start with identical sequences until one
     * is reseeded.
     */
    public final Random decorationRandom;
    // Random number based on x,z,seed to seed each chunk after no matter if its called in order or not
    private final World world;
    // Generates a value for a coordinate
    public final NoiseGenerator2 noise;
    /**
     * Sampled with the warped coordinates in getHeightNoise and passed to every biome generator
     * when heights and blends are computed.
     */
    public final GenerationContext2 climateNoise;
    /**
     * Number of 8-block sample steps reaching beyond the chunk; it also sets kernelRadius, so the
     * kernel used in computeBiomeWeights reads exactly to the edges of the sample grid.
     */
    private final int sampleRadius;
    // How many biome-values should be taken per chunk
    private final int gridSize;
    // Lenght of the grid for the kernel-layout
    private final int kernelRadius;
    // Radus of the kernels at the borders of the chunk (from the chunkcenter)
    private final int kernelSize;
    // The generated kernel (used for smoothing)
    private final float[] kernel;
    /**
     * Each kernel term is divided by this sum, so the kernel weights for one point add up to 1.
     */
    private float kernelSum;// The sum of every height-value inside the kernel (used for the average calculation for each column)
    private final boolean debug = false;
    private final int maxHeight = 64;
    private final int chunkSize = 16;
    private final ArrayList<ChunkPopulator> populators = new ArrayList<>();
    // Used to add custom populators needing a large sample of the chunk
    private final LongKeyMap<ChunkBuffer> cache = new LongKeyMap<>();
    private final ChunkDecorator decorator;
    // The decorator used for default decoration
    private Biome2 riverBiome = null;
    public Material liquid;
    /**
     * Maps chunk x and z to that chunk's 256 column heights; the table is emptied in full once it
     * holds more than 200 chunks.
     */
    public final Table<Integer, Integer, float[]> heightCache = HashBasedTable.create();

    public LayerSettings spawnLayer;
    /**
     * Assigned to columns just above sea level whose biome is a beach or water biome.
     */
    private Biome2 defaultBiome;

    /**
     * Creates a new full chunkgenerator from a custom world with extra
     * settings
     *
     * @param borderManager The custom world used for the generation
     * @param seed          The seed of the world
     */
    @SneakyThrows
    public TerrainChunkGenerator(final CustomWorld borderManager, final World world, final long seed,
                                 final ChunkGenerator2 terrain) {
        // Any exception in setup is reported and rethrown as a bare Exception, which @SneakyThrows
        // lets leave the constructor without a throws clause.
        try {
            this.context = borderManager;
            defaultBiome = new OceanBiome(borderManager);

            // The smaller base radius of 4 applies when a color map is used without a transformer,
            // or when any island biome exists; otherwise 8. Example: no islands, no color map,
            // blend radius 2 gives sampleRadius 10.
            if (context.hasColorMap() && context.getTransformer() == null || context.getBiomeManager().getBiomesOfType(BiomeType.ISLANDS).size() > 0) {
                sampleRadius = 4 + context.getConfig().getBlendRadius();
            } else {
                sampleRadius = 8 + context.getConfig().getBlendRadius();
            }


            RegionInfo info = new RegionInfo();
            info.name = "";

            // An empty biome list is reported here, but get(0) below still throws, so the catch
            // block reports it again and the constructor fails.
            if (borderManager.getBiomeManager().getBiomes().size() == 0) {
                new CrashReporter(StringTableA.decrypt(""), new Exception(), ReportType.USER_MISTAKE);
            }
            // The first configured biome becomes the spawn layer biome and, in
            // generateColumnInternal, the biome for chunks outside the border.
            Biome2 def = (Biome2) borderManager.getBiomeManager().getBiomes().get(0);
            spawnLayer = new LayerSettings(def, info, 10, 0, 0, 260, 10);
            // Lava replaces water as the liquid when the world config asks for a lava ocean.
            liquid = context.getWorldConfig().useLavaOcean() ? Material.LAVA : Material.WATER;
            this.world = world;
            this.terrain = terrain;
            // Use the extended random if enabled
            random = context.getWorldConfig().useExtendedRandom() ? new ExtendedRandom(seed) : new Random(seed);
            decorationRandom = context.getWorldConfig().useExtendedRandom() ? new ExtendedRandom(seed) : new Random(seed);
            // Use the improved noisegenerator if enabled
            noise = context.getWorldConfig().useImprovedNoise() ? new ImprovedNoiseGenerator(seed) : new NoiseGenerator2(
                    seed);
            climateNoise = new GenerationContext2(context, seed, (short) 0);
            climateNoise.setActive(true);
            // Define the default gridSize
            gridSize = sampleRadius * 2 + 5;
            // Set the default values for kernelRadius & -size
            kernelRadius = sampleRadius;
            // Example: kernelRadius 10 gives kernelSize 21 and a 441-entry kernel.
            kernelSize = kernelRadius * 2 + 1;
            kernel = new float[kernelSize * kernelSize];

            // Creates the decorator used for default decoration
            decorator = new ChunkDecorator(context);
            // Creates the kernel for the modifings
            for (int i = -kernelRadius, x = i; x <= kernelRadius; x++, i = x) {
                // Fills the kernel in rows of z; the outer index i and inner index j mirror x and
                // y.
                for (int j = -kernelRadius, y = j; y <= kernelRadius; y++, j = y) {
                    final int dist = 1
                            * (i * i) + 1 * (j * j);
                    // Weight falls off with distance from the kernel center: 0.445/sqrt(0.3) is
                    // about 0.81 at the center and 0.445/sqrt(1.3) about 0.39 one step away. The
                    // constant factor cancels once terms are divided by kernelSum.
                    final float h = .445f / (float) Math.sqrt(dist + .3f);
                    kernel[i + kernelRadius + (j + kernelRadius) * kernelSize] = h;
                    kernelSum += h;
                }
            }
            // Grab a river-biome if needed
            if (context.getBiomeManager().getBiomesOfType(BiomeType.RIVER).size() > 0) {
                // Only the first river biome is kept; it is the override for low land columns in
                // computeBiomeWeights and the biome that turns off custom surfaces in
                // buildSurface.
                riverBiome = (Biome2) context.getBiomeManager().getBiomesOfType(BiomeType.RIVER).get(0);
            }
            initPopulators();
        } catch (Exception e) {
            // The original exception goes to the crash report; the rethrown Exception carries no
            // cause.
            new CrashReporter(StringTableB.decrypt(""), e, ReportType.BUG);
            throw new Exception();
        }
    }

    private void initPopulators() {
        populators.add(new OrePopulator(context));
        populators.add(new CavePopulator(context));
    }

    /**
     * Returns the terrain-source for this provider
     *
     * @return Returns the generator that was used to provide the terrain
     */
    public ChunkGenerator2 getTerrain() {
        return terrain;
    }

    /**
     * Returns a cached chunk (if available at least)
     *
     * @param x The x-coordinate of this chunk
     * @param z The z-coordinate of this chunk
     * @return Returns the cached chunk or null
     */
    public ChunkBuffer getCachedChunk(final int x, final int z) {
        // Example: x = -1 and z = 2 give the key 0x00000002FFFFFFFF, the same packing used in
        // generateColumnCached.
        return cache.get(x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32);
    }

    /**
     * Generates a simple chunk (without decoration or shaping or populating)
     *
     * @param x The x-coordinate of this chunk
     * @param z The z-coordinate of this chunk
     * @return Returns a simple chunk-object with basic generation
     */
    public ChunkBuffer generateColumn(ChunkBuffer buffer, final int x, final int z) {
        // Uses the cache when an entry exists; it never forces regeneration.
        return generateColumnCached(buffer, x, z, false);
    }

    /**
     * Generates a simple chunk (without decoration or shaping or populating)
     *
     * @param x The x-coordinate of this chunk
     * @param z The z-coordinate of this chunk
     * @param ignoreCache Set to true if you want this to regenerate everything about a chunk
     * @return Returns a simple chunk-object with basic generation
     */
    public ChunkBuffer generateColumnCached(ChunkBuffer buffer, final int x, final int z, boolean ignoreCache) {
        // Masking each coordinate to 32 bits keeps negative x from spreading sign bits into the z
        // half of the key.
        final long id = x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32;
        ChunkBuffer cached = cache.get(id);
        // A cached buffer is returned as is and the passed buffer is left untouched.
        if (!ignoreCache && cached != null) {
            return cached;
        }
        // Automatically remove some chunks from the cache if too many are loaded

        if (cache.size() > 128) {
            cache.trim();
        }

        // Runs without the decoration Random and with heights cached and bedrock placed.
        ChunkBuffer buff = generateColumnInternal(buffer, x, z, false, false);

        // Writes to the cache are done while holding the lock on this generator.
        synchronized (this) {
            if (ignoreCache && buff != null) {
                cache.remove(id);
            }
            cache.put(id, buff);
        }

        return buff;
    }

    public HashMap<Biome2, Float> getBiomeWeights(int x, int z) {
        // Arithmetic shifts floor toward negative infinity, so block x = -1 falls in chunk -1
        // rather than 0.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;

        // A throwaway buffer receives the shaped columns so the real world data is not touched.
        ChunkBuffer temp = new ChunkBuffer() {
            @Override
            public Material getMaterial(int x, int y, int z) {
                return super.getMaterial(x, y, z);
            }
        };

        Biome2[] biomes = new Biome2[256];
        float[][] columnWeights = new float[625][256];

        // Reseeds the shared random with the same formula as generateColumnInternal, which resets
        // its state for any generation that follows.
        random.setSeed(341873128712L * chunkX + 132897987541L * chunkZ);
        // Runs the whole terrain pass, including landforms, populator height edits and column
        // shaping, only to fill columnWeights.
        generateTerrain(terrain, chunkX, chunkZ, temp, biomes, new float[256], new float[81][256], columnWeights, new int[gridSize * gridSize], new float[256], false);

        // columnWeights is a 25 by 25 grid starting 4 blocks before the chunk origin. Example: x =
        // -3 is local column 13 of chunk -1, so the row is 17.
        float[] col = columnWeights[(((x - (chunkX << 4)) + 4) * 25) + (z - (chunkZ << 4)) + 4];

        HashMap<Biome2, Float> localBiomeMap = new HashMap<>();
        for (int i = 0; i < 256; i++) {
            Biome2 biome = context.getBiomeList()[i];
            float value;
            // Only biomes with a nonzero weight at this column appear in the map, keyed by the
            // biome list entry for each id.
            if ((value = col[i]) != 0) {
                localBiomeMap.put(biome, value);
            }
        }


        return localBiomeMap;

    }

    /**
     * Generates a simple chunk (without decoration or shaping or populating)
     *
     * @param chunkX The x-coordinate of this chunk
     * @param chunkZ The z-coordinate of this chunk
     * @return Returns a simple chunk-object with basic generation
     */
    public ChunkBuffer generateColumnInternal(ChunkBuffer buffer, final int chunkX, final int chunkZ, boolean decoration, boolean ignoreHeight) {
        try {
            // Scratch arrays for one chunk: the sample grid of biome ids, 256 column heights, a 9
            // by 9 grid of weights at 4-block spacing, and a 25 by 25 grid at 1-block spacing.
            final int[] area = new int[gridSize * gridSize];
            final float[] heights = new float[256];
            final float[][] biomeWeights = new float[81][256];
            final float[][] columnWeights = new float[625][256];


            // The seed is a fixed linear mix of the chunk coordinates, so the same chunk always
            // gets the same sequence; with java.util.Random the world seed is replaced, not mixed
            // in.
            if (decoration) {
                decorationRandom.setSeed(341873128712L * chunkX + 132897987541L * chunkZ);
            } else {
                random.setSeed(341873128712L * chunkX + 132897987541L * chunkZ);
            }


            float[] pregen = new float[256];
            Biome2[] biomes = new Biome2[256];
            // Chunks outside the border only get the first biome's settings and no blocks or
            // heights.
            if (!context.isInsideBorder(chunkX, chunkZ)) {
                buffer.setBiomeSettings(((Biome2) context.getBiomeManager().getBiomes().get(0)).getSettings());
                return buffer;
            }


            // landValues is the heights array itself, since computeBiomeWeights returns it; later
            // reads of heights see the landform and populator changes.
            float[] landValues = generateTerrain(terrain, chunkX, chunkZ, buffer, biomes, pregen, biomeWeights, columnWeights, area, heights, decoration);


            buffer.setHeights(landValues);
            buffer.setBiomes(biomes);
            // The biome of local column (0,0) sets the settings for the whole chunk.
            buffer.setBiomeSettings(biomes[0].getSettings());


            // When ignoreHeight is true, both the height cache and bedrock are skipped, because
            // placeBedrock runs inside cacheColumnHeights.
            if (!ignoreHeight) {
                cacheColumnHeights(chunkX, chunkZ, buffer, biomes, landValues);
            }


            for (int i = 0, x = i; x < 16; x++, i = x) {
                for (int j = 0, z = j; z < 16; z++, j = z) {
                    // Converts local column (i,j) to its index in the 25-wide columnWeights grid,
                    // which starts 4 blocks before the chunk origin.
                    int xgen = (i + 4) * 25 + (j + 4);
                    for (int b = 0; b < 256; b++) {
                        float value;
                        // Only biomes with more than 0.2 weight in a column blend into it; each
                        // applies its own blend at the column's height, scaled by that weight.
                        if ((value = columnWeights[xgen][b]) > .2) {
                            context.getBiomeList()[b].getGenerator().applyBlend(buffer, chunkX << 4, chunkZ << 4, i, j, (int) heights[(j <<
                                    4) + i], climateNoise, noise, value);
                        }
                    }
                }
            }

            // Populators run after shaping and blending, so they work on the finished base
            // terrain.
            for (final ChunkPopulator gp : populators) {
                gp.populate(buffer, chunkX, chunkZ);
            }
            return buffer;
        } catch (Exception e) {
            new CrashReporter(StringTableA.decrypt(""), e, ReportType.BUG);
        }
        return null;
    }


    /**
     * Returns a noisy value for the given x,z position.
     *
     * @param x the x-components of the given coordinate
     * @param z the z-components of the given coordinate
     * @return the nosiy height-value
     */
    public float getHeightNoise(final int x, final int z) {
        // Domain warp: a slow wave (period about 50 blocks, amplitude 20) and a fast wave (about 7
        // blocks, amplitude 3) shift each coordinate before sampling.
        final float xshift = noise.noise1D(x / 50f) * 20;
        final float zshift = noise.noise1D(z / 7f) * 3;
        // The warped coordinates are scaled by 1/300 before the climate noise is sampled.
        return climateNoise.sample(((float) x + xshift + zshift - 3003) / 300f, ((float) z +
                noise.noise1D(z / 50f) * 20 + noise
                .noise1D(x / 7f) * 3 + 0) / 300f, 0.075, 1);
    }

    public void prepare() {
    }

    /**
     * This method is used to calculate the given land-values for a chunk-offset
     * (in blocks relative to the plain)
     */
    public float[] generateTerrain(final ChunkGenerator2 terrain, final int chunkX, final int chunkZ, ChunkBuffer buffer,
                                   final Biome2[] biomes, final float[] terrainValues,
                                   final float[][] biomeWeights, final float[][] columnWeights,
                                   final int[] area, float[] heights, boolean decoration) {
        // Passed from column to column so each shapeColumn call can carry state to the next.
        int shapeState = 0;
        // Fills biomes and the shared heights array; result is that same array.
        final float[] result = computeBiomeWeights(terrain, chunkX << 4, chunkZ << 4, biomes, buffer, biomeWeights, columnWeights, area, heights, decoration);


        final Iterator<Landform> iterator = context.getWorldConfig().getLandforms().iterator();

        while (iterator.hasNext()) {
            final Landform tp = iterator.next();
            // Every landform that affects the chunk is applied in turn, unlike the per-biome
            // weight scaling, which uses only the first.
            if (tp.affectsChunk(chunkX, chunkZ)) {
                final int cx = chunkX << 4;
                final int cz = chunkZ << 4;
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        // The height is pulled toward the landform's base level by its influence:
                        // with h = 80, base 64 and influence 0.25 the result is 16 × 0.75 + 64 =
                        // 76.
                        final double weight = 1.0 - tp.getInfluence(noise, x + cx, z + cz);
                        result[(z <<
                                4) + x] =
                                (float) ((result[(z << 4) + x] - tp.baseLevel) * weight + tp.baseLevel);
                    }
                }
            }
        }
        // Let the populators modify the heights
        for (final ChunkPopulator gp : populators) {
            // Each populator may change the heights in place before columns are shaped.
            gp.modifyHeights(buffer, result, chunkX, chunkZ);
        }
        try {


            for (int i = 0, x = i; x < 16; x++, i = x) {
                for (int j = 0, z = j; z < 16; z++, j = z) {
                    // Columns are shaped x-outer, z-inner, each by the biome chosen for it, using
                    // the final heights.
                    shapeState = biomes[(j << 4) + i].shapeColumn(this, buffer, shapeState, result, (chunkX <<
                            4) + i, (chunkZ << 4) + j, i, j);
                }
            }
        } catch (NullPointerException e) {
            // A null biome or other null ends shaping early; the crash is reported but the heights
            // are still returned.
            new CrashReporter(StringTableB.decrypt(""), e, ReportType.BUG);
        }
        return result;
    }

    public void onChunkLoaded(final Chunk c, final int x, final int z) {

    }

    public void onChunkPrepared(int x, int z) {

    }

    /**
     * Averages 4 weight-arrays to one map of float-values
     *
     * @param parts The 4 weight-arrays
     * @return A single array of the averaged weights
     */
    public float[] averageBiomeWeights(final float[][] parts) {
        final float[] _biomes = new float[256];

        for (int j = 0, biome = j; biome < 256; biome++, j = biome) {
            for (int div = 0, k = div; k < 4; k++, div = k) {
                // Non-positive entries are skipped, and the sum is always divided by 4, even when
                // fewer than four parts are positive.
                if (parts[k][biome] > 0) {
                    _biomes[biome] += parts[k][biome] / 4f;
                }
            }
        }
        return _biomes;
    }

    public float[] computeBiomeWeights(ChunkGenerator2 terrain, final int roughX, final int roughZ, final Biome2[] biomes, final ChunkBuffer chunk,
                                       final float[][] biomeWeights, final float[][] columnWeights,
                                       final int[] area, float[] heights, boolean decoration) {


        // Create the samplePoints in a rectangle
        for (int i = -sampleRadius, x = i; x < sampleRadius + 5; x++, i = x) {
            for (int j = -sampleRadius, z = j; z < sampleRadius + 5; z++, j = z) {
                // Sample i sits at block offset 8i - 8 from the chunk origin, so the grid spans
                // from 8 × (sampleRadius + 1) blocks before the chunk to well past its far edge.
                int biome = terrain.getBiome(
                        roughX + ((i * 8) - 8),
                        roughZ + ((j * 8) - 8)
                ).getId();
                // Stores the biome id, not the biome, so weights can be summed per id below.
                area[(i + sampleRadius) * gridSize + (j + sampleRadius)] = biome;
            }
        }

        // The kernel average for each sample point
        for (int i = -1, x = i; x < 4; x++, i = x) {
            for (int j = -1, z = j; z < 4; z++, j = z) {
                // The 5 by 5 kernel points map to the even rows and columns of the 9 by 9 grid, at
                // block offsets -8, 0, 8, 16 and 24.
                biomeWeights[((i * 2) + 2) * (3 * 3) + (j * 2) + 2] = new float[256];
                for (int k = -kernelRadius, x2 = k; x2 <= kernelRadius; x2++, k = x2) {
                    for (int l = -kernelRadius, z2 = l; z2 <= kernelRadius; z2++, l = z2) {
                        // Point i reads the sample at index i + k + sampleRadius + 1, so the
                        // kernel reaches exactly from sample 0 to sample gridSize - 1 without
                        // leaving the grid.
                        biomeWeights[((i * 2) + 2) * (3 * 3) + (j * 2) + 2][area[(i + k + sampleRadius + 1)
                                * gridSize + (j + l + sampleRadius + 1)]] += kernel[k + kernelRadius + (l + kernelRadius)
                                * kernelSize]
                                / kernelSum;
                    }
                }
            }
        }
        Biome2 mostValuable = null;

        for (int b = 0, biome = b; biome < 256; biome++, b = biome) {

            // Entry 40 of the 9 by 9 grid is the point at the chunk center (block offset 8,8); a
            // biome with over 0.6 of its weight counts as dominant.
            if (
                    biomeWeights[4 * (3 * 3) + 4][biome] > .6f
            ) {

                // The dominant biome is stored at the biomes index equal to its id, and columns
                // already holding a biome skip the pick step further down.
                biomes[biome] = context.getBiomeList()[biome];
                chunk.setCenterWeight(biomeWeights[4 * (3 * 3) + 4][biome]);
            }
        }

        // First half of a diamond-square style upsampling that halves the spacing from 8 to 4 to 2
        // to 1 block by alternating diagonal and edge-neighbor averages.
        for (int i = 0, x = i; x < 4; x++, i = x) {
            for (int j = 0, z = j; z < 4; z++, j = z) {

                int pos = ((i * 2) + 1) * (3 * 3) + (j * 2) + 1;

                // Each odd-odd point of the 9 by 9 grid averages its four diagonal neighbors 4
                // blocks away on each axis.
                biomeWeights[pos] = averageBiomeWeights(new float[][]{biomeWeights[(i * 2) * (3 * 3) + (j * 2)], biomeWeights[(i * 2 + 2) * (3 * 3) + (j * 2)], biomeWeights[(i * 2) * (3 * 3) + (j * 2 + 2)], biomeWeights[(i * 2 + 2) * (3 * 3) + (j * 2 + 2)]});
            }
        }
        // Copies the 7 by 7 points at offsets -4 to 20 into every fourth row and column of the 25
        // by 25 grid.
        for (int i = 0, x = i; x < 7; x++, i = x) {
            for (int j = 0, z = j; z < 7; z++, j = z) {
                if (
                        ((i % 2) == 0 && (j % 2) == 0) ||
                                (i % 2) != 0 && (j % 2) != 0
                ) {
                    // Points where both indices are even or both odd are taken by reference, so
                    // later in-place edits to a columnWeights entry also change the matching
                    // biomeWeights array.
                    columnWeights[i * 4 * 25 + (j * 4)] = biomeWeights[(i + 1) * (3 * 3) + (j + 1)];
                    continue;
                }
                // Mixed-parity points are filled from their four edge neighbors, which are already
                // known.
                columnWeights[(i * 4) * 25 + (j * 4)] = averageBiomeWeights(new float[][]{biomeWeights[i * (3 * 3) + (j + 1)], biomeWeights[(i + 1) * (3 * 3) + j], biomeWeights[(i + 1) * (3 * 3) + (j + 2)], biomeWeights[(i + 2) * (3 * 3) + (j + 1)]});
            }
        }
        // Fills the centers of each 4-block square from its four corners, giving points at 2-block
        // spacing.
        for (int i = 0, x = i; x < 6; x++, i = x) {
            for (int j = 0, z = j; z < 6; z++, j = z) {
                columnWeights[((i * 4) + 2) * 25 + (j * 4) +
                        2] = averageBiomeWeights(new float[][]{columnWeights[(i * 4) * 25 + (j * 4)], columnWeights[(i * 4 + 4) * 25 + (j * 4)], columnWeights[(i * 4) * 25 + (j * 4 + 4)], columnWeights[(i * 4 + 4) * 25 + (j * 4 + 4)]});
            }
        }

        // Fills the remaining mixed-parity points of the 2-block grid from their edge neighbors;
        // the outermost ring is left unset.
        for (int i = 0, x = i; x < 11; x++, i = x) {
            for (int j = 0, z = j; z < 11; z++, j = z) {
                if (
                        (i % 2) == 0 && (j % 2) == 0 ||
                                (i % 2) != 0 && (j % 2) != 0
                ) {
                    continue;
                }
                columnWeights[(2 * i + 2) * 25 + (j * 2 + 2)] =
                        averageBiomeWeights(new float[][]{columnWeights[(2 * i) * 25 + (j * 2 + 2)], columnWeights[(2 * i + 2) * 25 + (j * 2)], columnWeights[(2 * i + 2) * 25 + (j * 2 + 4)], columnWeights[(2 * i + 4) * 25 + (j * 2 + 2)]});
            }
        }

        // Fills odd rows and columns from -1 to 15 from their four diagonal neighbors at 2-block
        // spacing.
        for (int i = 0, x = i; x < 9; x++, i = x) {
            for (int j = 0, z = j; z < 9; z++, j = z) {
                columnWeights[(2 * i + 3) * 25 +
                        (2 * j + 3)] = averageBiomeWeights(new float[][]{columnWeights[(2 * i + 2) * 25 + (2 * j + 2)], columnWeights[(2 * i + 4) * 25 + (2 * j + 2)], columnWeights[(2 * i + 2) * 25 + (2 * j + 4)], columnWeights[(2 * i + 4) * 25 + (2 * j + 4)]});
            }
        }


        // Final step: mixed-parity columns in the chunk take the average of their four direct
        // neighbors, so every one of the 256 columns ends with a full weight vector.
        for (int i = 0, x = i; x < 16; x++, i = x) {
            for (int j = 0, z = j; z < 16; z++, j = z) {
                if (
                        (i % 2) == 0 && (j % 2) == 0 ||
                                (i % 2) != 0 && (j % 2) != 0
                ) {
                    continue;
                }
                columnWeights[(i + 4) * 25 + (j + 4)] = averageBiomeWeights(new float[][]{columnWeights[(i + 3) * 25 + (j + 4)], columnWeights[(i + 4) * 25 + (j + 3)], columnWeights[(i + 4) * 25 + (j + 5)], columnWeights[(i + 5) * 25 + (j + 4)]});
            }
        }


        // Running total and random threshold used to pick a biome for each column.
        float min = 0;
        float max = 0;
        // Ends as the highest id in the biome list whose biome is frozen, or -1 if there is none.
        int frostyID = -1;
        if (!(terrain instanceof ChunkManagerLegacy)) {
            for (int i = 0, i1 = i; i1 < 256; i1++, i = i1) {
                if (context.getBiomeList()[i] instanceof FrozenBiome) {
                    frostyID = i;
                }
            }
        }
        float hlimit;


        // Read once per chunk at its origin and passed to every biome height call.
        final float finalMinimum = terrain.getMinimumHeight(roughX, roughZ);


        // rand2 persists across columns, so each column's noise x uses the jitter drawn for the
        // previous picked column.
        int rand = 0;
        int rand2 = 0;
        for (int x = 0, x1 = x; x1 < 16; x1++, x = x1) {
            for (int z = 0, z1 = z; z1 < 16; z1++, z = z1) {
                // The pick threshold is only set up for columns still without a biome.
                if (biomes[(z << 4) + x] == null) {
                    min = 0;
                    int lastRand2 = rand2;
                    if (context.getWorldConfig().useBorderJitter()) {
                        // Border jitter draws 0 to 4 from the shared random, which shifts later
                        // draws for this chunk.
                        rand2 = random.nextInt(5);
                    }
                    // The threshold is 0.1 plus up to 0.2 of noise, clamped just below 1 so a
                    // column whose weights total 1 can always reach it.
                    max = .1f + (float) noise.noise2D((roughX + x +
                                    lastRand2) / 10f,
                            (roughZ + z + rand2) / 15f) * .2f;
                    if (max < 0) {
                        max = 0;
                    } else if (max > 0.99999f) {
                        max = 0.99999f;
                    }
                }

                final int i =
                        ((x + 4) * 25) + ((z + 4));
                float surfaceHeight = 0;
                // Heights are summed with += below, so each column starts from zero.
                heights[(z << 4) | x] = surfaceHeight;
                float FHN = terrain.getHeightFactor(roughX + x, roughZ + z);


                int wid = (z << 4) | x;
                Biome2 orBiome = this.terrain.getBiome(roughX + x, roughZ + z);
                double sumWeight = 0;
                for (int b = 0, b1 = b; b1 < 256; b1++, b = b1) {
                    if (
                            columnWeights[i][b] > 0 && context.getBiomeList()[b].getSettings().isLand()

                    ) {
                        sumWeight += columnWeights[i][b];
                    }
                }
                // Example: height factor 1.0 and a land weight of 0.7 give a limit of 0.49; more
                // land weight raises it.
                hlimit = (float) (FHN * (sumWeight * sumWeight));

                // Boosts the frozen biome's weight by 1.4 and divides every weight by 1 plus the
                // gain. Example: 0.5 frozen becomes 0.7, then all are divided by 1.2, giving 0.583
                // frozen; the total stays 1 if it was 1.
                if (!(terrain instanceof ChunkManagerLegacy) && frostyID >= 0) {
                    double prt = 1.4f;
                    double orgHeat = columnWeights[i][frostyID];
                    columnWeights[i][frostyID] = (float) (orgHeat * prt);
                    double sum = 1f + columnWeights[i][frostyID] - orgHeat;
                    for (int b = 0, b1 = b; b1 < 256; b1++, b = b1) {
                        columnWeights[i][b] = (float) (columnWeights[i][b] / sum);
                    }

                }

                for (int b = 0, b1 = b; b1 < 256; b1++, b = b1) {
                    float value;
                    if ((value = columnWeights[i][b]) > 0) {
                        // Cumulative pick: weights are added in id order until the total passes
                        // max. Example: weights 0.05, 0.6, 0.35 with max 0.2 pick the second
                        // biome, since 0.65 > 0.2.
                        if (
                                biomes[(z << 4) + x] == null && min <= 1 && (min += value) >
                                        max) {
                            biomes[(z << 4) + x] = context.getBiomeList()[b];
                            // Setting min to 2 stops any later biome from being picked in this
                            // column.
                            min = 2;
                        }
                        // Reloads the unscaled weight before the landform factor is applied.
                        value = columnWeights[i][b];


                        // Only the first landform affecting this chunk is applied
                        for (Landform tp : context.getWorldConfig().getLandforms()) {
                            if (tp.affectsChunk(roughX >> 4, roughZ >> 4)) {
                                value *= (float) (1.0 - tp.getInfluence(noise, roughX + x, roughZ + z));
                                break;
                            }
                        }


                        // Each biome's height is scaled by its weight, so a column's height is the
                        // weighted sum over all contributing biomes.
                        heights[wid] += terrain.computeHeight(context.getBiomeList()[b], roughX + x, roughZ + z, hlimit,
                                context.getBiomeList()[b].getGenerator()
                                        .getHeight(roughX + x, roughZ + z, finalMinimum, value, hlimit + 1, climateNoise, noise, chunk)) * columnWeights[i][b];
                    }
                }
                // The transformer gets the final blended height of the column.
                if (context.hasTransformer()) {
                    heights[wid] = context.transformValue(heights[wid], roughX + x, roughZ + z);
                }


                // Land columns take the exact biome of the generator field terrain, not the
                // parameter, when the picked biome is also land.
                if (orBiome.getSettings().isLand() && biomes[wid].getSettings().isLand()) {
                    biomes[wid] = orBiome;
                }


                // Land deeper than 20 blocks below sea level gets the second river biome, if there
                // are at least two.
                if (heights[wid] < ((context.getWorldConfig().getSeaLevel() - 20))
                        && context.getBiomeManager().getBiomesOfType(BiomeType.RIVER).size() > 1
                        && biomes[wid].getSettings().isLand()
                ) {
                    biomes[wid] = (Biome2) context.getBiomeManager().getBiomesOfType(BiomeType.RIVER).get(1);
                }

                // Beach or water biomes strictly between sea level and 3 above it are switched to
                // the ocean default; with sea level 63 this covers heights between 63 and 66.
                if (heights[wid] > (context.getWorldConfig().getSeaLevel()) &&
                        heights[wid] < context.getWorldConfig().getSeaLevel() + 3 &&
                        (biomes[wid] instanceof BeachBiome || biomes[wid]
                                instanceof WaterBiome)
                ) {
                    biomes[wid] = defaultBiome;
                }

                // Land below sea level that is not water or tundra becomes the river biome; this
                // runs last, so it can override the earlier rules.
                if (
                        riverBiome != null &&
                                heights[wid] < (context.getWorldConfig().getSeaLevel()) &&
                                !(biomes[wid] instanceof WaterBiome)
                                && biomes[wid].getType() != BiomeType.TUNDRA &&
                                biomes[wid].getSettings().isLand()
                ) {
                    biomes[wid] = riverBiome;
                }
            }
        }
        // The array passed in as heights is returned, not a copy.
        return heights;
    }


    /**
     * Decorates the given chunk of a structure world.
     *
     * @param terrain The structure world of the chunk
     * @param cx      The x-coordinate of this chunk
     * @param cz      The z-coordinate of this chunk
     */
    public void decorateChunk(final StructureWorld terrain, final int cx, final int cz) {
        // Uses the shared random as is, without reseeding it for this chunk.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                final int rx = cx * 16 + x;
                final int rz = cz * 16 + z;
                // The terrain generator's own biome at each column supplies the surface builder.
                final ErrorMessages errorMessages = getTerrain().getBiome(rx, rz).getSurfaceBuilder();
                errorMessages.decorate(terrain, rx, terrain.getHeight(rx, rz), rz, random);
            }
        }

        // Column (7,7) of the chunk picks the one biome given to every populator.
        final int rx = cx * 16 + 7;
        final int rz = cz * 16 + 7;
        final Biome2 bd = getTerrain().getBiome(rx, rz);

        for (final ChunkPopulator gp : populators) {
            gp.decorate(terrain, cx, cz, bd);
        }
    }

    /**
     * Builds the surface-structure out of the available values
     */
    public void buildSurface(ChunkBuffer buffer, int regionX, int regionZ, Biome2[] biomes) {

        // Index 122 is local column x = 10, z = 7; when its biome is the river biome, custom
        // surfaces are skipped for the whole chunk.
        Biome2 cBiome = biomes[122];

        for (int x = 0, x1 = x; x1 < 16; x1++, x = x1) {
            for (int z = 0, z1 = z; z1 < 16; z1++, z = z1) {
                final Biome2 biome = biomes[(z << 4) + x];
                // The height factor is sampled with swapped local coordinates
                final float sh = -this.terrain.getHeightFactor((regionX <<
                        4) + z, (regionZ << 4) + x);
                // The short-circuit means buildCustomSurface is not even called in river chunks;
                // otherwise the default builder runs only when the custom surface returns false.
                if ((cBiome == riverBiome)
                        || !biome.buildCustomSurface(regionX, regionZ, buffer, x, z)) {
                    biome.getSurfaceBuilder().buildColumn(buffer, (regionX << 4) + x, (regionZ << 4) + z, x, z,
                            world, random, noise, climateNoise, buffer.getChunkData(), sh);
                }
            }
        }
    }

    public void onBiomeChanged(final int x, final int z, final Biome2 biome) {

    }

    public void cacheColumnHeights(int regionX, int regionZ, ChunkBuffer chunk, Biome2[] biomes, float[] heights) {


        // Writes are guarded by the table's own lock; the whole table is cleared instead of
        // evicting single entries.
        synchronized (heightCache) {
            if (heightCache.size() > 200) {
                heightCache.clear();
            }
            // Stores the heights array itself, so later changes to it show in the cache.
            heightCache.put(regionX, regionZ, heights);
        }

        Biome2 cBiome = biomes[122];
        final Biome2[] hashCopy = biomes.clone();

        if (!(cBiome).excludesRivers() && riverBiome != null && terrain.getHeightFactor(regionX << 4,
                regionZ << 4
        ) != 0 && heights[0] < context.getConfig().getSeaLevel()) {
            for (int x = 0, x1 = x; x1 < 16; x1++, x = x1) {
                for (int z = 0, z1 = z; z1 < 16; z1++, z = z1) {
                    final Biome2 biome = biomes[(z << 4) + x];
                    final float sh = -this.terrain.getHeightFactor((regionX <<
                            4) + z, (regionZ << 4) + x);
                    float h = heights[(z << 4) + x];
                    if (!(biome).excludesRivers()
                            && riverBiome != null
                            && sh != 0 && h < context.getConfig().getSeaLevel()) {

                    }
                }
            }
        }

        // Bedrock goes in here, so it depends on this method being called from
        // generateColumnInternal.
        placeBedrock(chunk, biomes);
    }

    /**
     * Returns true if the given environment is right for this generator
     *
     * @param env The environment that should be tried
     * @return Returns true if this is a valid world-type
     */
    public boolean isEnvironment(final World.Environment env) {

        // Only an exact match with the world's configured environment counts.
        if (context.getEnvironment() == env) {
            return true;
        }
        return false;
    }

    public boolean usesBedrock() {
        return true;
    }

    public int getFixedSpawnY() {
        return 0;
    }

    /**
     * Returns the name of this custom world-type
     *
     * @return Returns the name of this world-type
     */
    public String getName() {
        return StringTableA.decrypt("");
    }

    /**
     * Returns if a location is a good spawn for this world-type
     *
     * @param x The x-coordinate of the given location
     * @param z The z-coordinate of the given location
     * @return Returns if the given location is a good spawn for this type of
     * world
     */
    public boolean canSpawnAt(final int x, final int z) {
        return true;
    }

    public void placeBedrock(ChunkBuffer terrain, Biome2[] biomes) {
        final Material bedrock = Material.BEDROCK;
        for (int x = 0, x1 = x; x1 < 16; x1++, x = x1) {
            for (int z = 0, z1 = z; z1 < 16; z1++, z = z1) {
                // Bedrock is placed only in columns whose biome asks for it.
                if (biomes[(z << 4) + x].getSettings().hasBedrock()) {
                    // Fills y from 0 to one below the configured bedrock height.
                    for (int y = 0, y1 = y; y1 < context.getWorldConfig().getBedrockHeight(); y++, y1 = y) {
                        terrain.setMaterial(x, y, z, bedrock);
                    }
                    // Rough bedrock adds four blocks at random offsets 0 to 1, 0 to 2, 0 to 3 and
                    // 0 to 4 above the bedrock height, which may land on the same y; each draws
                    // from the shared random.
                    if (!context.getWorldConfig().isFlatBedrock()) {
                        terrain.setMaterial(x, context.getWorldConfig().getBedrockHeight() + random.nextInt(2), z, bedrock);
                        terrain.setMaterial(x, context.getWorldConfig().getBedrockHeight() + random.nextInt(3), z, bedrock);
                        terrain.setMaterial(x, context.getWorldConfig().getBedrockHeight() + random.nextInt(4), z, bedrock);
                        terrain.setMaterial(x, context.getWorldConfig().getBedrockHeight() + random.nextInt(5), z, bedrock);
                    }
                }
            }
        }
    }

    public boolean isFlat() {
        return false;
    }

    /**
     * @return the random
     */
    public Random getRandom() {
        return random;
    }

    // XOR-decodes an obfuscated string from the end to the start
    public static String decrypt(String s) {
        int key = 5 << 4 ^ (2 << 2 ^ 3);
        int length = s.length();
        char[] chars = new char[length];
        int evenKey = (2 ^ 5) << 4 ^ 5 << 1;
        int index = length - 1;
        int oddKey = (2 ^ 5) << 4 ^ (3 ^ 5) << 1;
        // Walks from the last character to the first, XORing it with oddKey and the next one with
        // evenKey in turn. The last character always uses oddKey, so the first one uses evenKey
        // for even lengths and oddKey for odd lengths.
        while (index >= 0) {
            chars[index] = (char) (s.charAt(index) ^ oddKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (s.charAt(index) ^ evenKey);
            index--;
        }
        // An empty input gives an empty string.
        return new String(chars);
    }
}
