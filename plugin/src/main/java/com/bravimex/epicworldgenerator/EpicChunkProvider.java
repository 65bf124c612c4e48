/*
 * Turns chunk coordinates into terrain, biomes and bedrock for an EpicWorld. buildTerrain samples
 * biome ids on a coarse grid that reaches past the chunk, assignBiomes turns those samples into
 * per-column biome weights, and each weighted biome's height is blended into one height per
 * column. computeHeights then flattens those heights under flat-area overlays, lets each populator
 * adjust them and has each column's biome build its blocks. generateChunk runs that pipeline, then
 * post-processing, weighted terrain population and populators, and getChunk caches the result. The
 * provider shares several pieces of state across calls: two Randoms reseeded per chunk, a cache of
 * square roots, a table of recent height arrays and the chunk cache.
 */
package com.bravimex.epicworldgenerator;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import lombok.SneakyThrows;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;

public final class EpicChunkProvider {
    /**
     * Returns its argument unchanged.
     */
    public static String decrypt(String s) { return s; }
   private final EpicWorld ewgWorld;
   private final BiomeSource2 ecm;
   public final Random rand;
   public final Random rand2;
   private final World bukkitWorld;
   public final PerlinNoise perlin;
   public final GenerationContext2 cell;
   /**
    * How many sample steps the biome sample grid reaches past the chunk on each side; fixed in the
    * constructor.
    */
   private final int sampleSize;
   /**
    * Width of the square sample grid, so the samples array for one chunk holds this value squared.
    */
   private final int sampleSizeTotal;
   /**
    * Spacing in blocks between neighbouring biome samples.
    */
   private final int sampleDistance = 4;
   private final boolean grid = false;
   private final int gridSize = 64;
   private final ArrayList<ChunkPopulator> structureGenerators = new ArrayList<>();
   /**
    * Generated chunks keyed by the packed chunk coordinates; getChunk drops the oldest entry once
    * the cache holds more than 128.
    */
   private final ProtoChunkCache<NativeChunk> chunkMap = new ProtoChunkCache<>();
   private final CavePopulator gen;
   private Biome2 riverBiome = null;
   public Material water;
   /**
    * Height arrays by chunk x and z, filled in postProcess and cleared all at once once it passes
    * 200 entries.
    */
   public final Table<Integer, Integer, float[]> noiseTbl = HashBasedTable.create();
   /**
    * Memo of square roots keyed by integer squared distance, shared by every assignBiomes call
    * under its own lock.
    */
   public final HashMap<Integer, Double> distanceMap = new HashMap<>();
   /**
    * Fallback terrain built from the first loaded biome, with priority 15.
    */
   public BackupTerrain backupTerrain;
   private Biome2 warmBeach;

   /**
    * Any exception during setup is reported and then rethrown as a bare Exception, so a half-built
    * provider is never returned; SneakyThrows lets that checked exception escape without a throws
    * clause.
    */
   @SneakyThrows
   public EpicChunkProvider(EpicWorld world, World bukkitWorld, long seed, BiomeSource2 ecm) {
      try {
         this.ewgWorld = world;
         this.warmBeach = new WarmBeachBiome(world);
         // && binds tighter than ||, so the wider configurable radius applies when there is a
         // color map with no transformer, or when any island biome exists; every other world uses
         // a radius of 10.
         if (this.ewgWorld.hasColorMap() && this.ewgWorld.getTransformer() == null || this.ewgWorld.getBiomeManager().getBiomes(BiomeCategory.ISLANDS).size() > 0) {
            this.sampleSize = 4 + this.ewgWorld.getConfig().getTransitionModifier();
         } else {
            this.sampleSize = 10;
         }

         BiomeContext context = new BiomeContext();
         context.name = "groundFloorTerrain";
         // Reporting does not stop construction, so get(0) on the next line still runs against the
         // empty list and fails into the catch below.
         if (world.getBiomeManager().getBiomes().size() == 0) {
            new CrashReporter("No biomes loaded!", new Exception(), ReportType.USER_MISTAKE);
         }

         this.backupTerrain = new BackupTerrain((Biome2)world.getBiomeManager().getBiomes().get(0), context);
         this.backupTerrain.setPriority(15);
         this.water = world.getConfig().isUseLavaOceans() ? Material.LAVA : Material.WATER;
         this.bukkitWorld = bukkitWorld;
         this.ecm = ecm;
         // Both generators get the same seed. generateChunk picks one by its secondary flag, so
         // secondary generation consumes its own sequence and leaves the primary one alone.
         this.rand = world.getConfig().isUseFastRandomAlgorithm() ? new ExtendedRandom(seed) : new Random(seed);
         this.rand2 = world.getConfig().isUseFastRandomAlgorithm() ? new ExtendedRandom(seed) : new Random(seed);
         this.perlin = world.getConfig().isUseOpenSimplexNoise() ? new OpenSimplexNoise(seed) : new PerlinNoise(seed);
         this.cell = new GenerationContext2(world, seed, (short)0);
         this.cell.setActive(true);
         // Division happens first, so this is 2 * sampleSize + 4 + 1. With sampleSize 10 that is
         // 25, matching the loop bounds -10..14 used in buildTerrain and assignBiomes.
         this.sampleSizeTotal = this.sampleSize * 2 + 16 / this.sampleDistance + 1;
         this.gen = new CavePopulator(world);
         // Only the first river-category biome is kept; buildTerrain and buildSurface compare
         // columns against it.
         if (world.getBiomeManager().getBiomes(BiomeCategory.RIVER).size() > 0) {
            this.riverBiome = (Biome2)world.getBiomeManager().getBiomes(BiomeCategory.RIVER).get(0);
         }

         // Registration order is the order in which modifyHeights, populate and decorate reach the
         // populators.
         this.initGenerators();
      } catch (Exception e) {
         new CrashReporter("Fatal error while initializing the chunk provider. Please contact fernhollow about this issue.", e, ReportType.BUG);
         throw new Exception();
      }

   }

   private void initGenerators() {
      this.structureGenerators.add(new FeaturePopulator(this.ewgWorld));
      this.structureGenerators.add(new LavaLakeDecorator(this.ewgWorld));
   }

   public BiomeSource2 getEcm() {
      return this.ecm;
   }

   /**
    * Read-only lookup: it never generates, evicts or changes the cache.
    */
   public NativeChunk getCachedChunk(int chunkX, int chunkZ) {
      // both chunk coordinates packed into one cache key
      long key = (long)chunkX & 4294967295L | ((long)chunkZ & 4294967295L) << 32;
      return this.chunkMap.get(key);
   }

   public NativeChunk getChunk(NativeChunk chunk, int chunkX, int chunkZ) {
      return this.getChunk(chunk, chunkX, chunkZ, false);
   }

   public NativeChunk getChunk(NativeChunk chunk, int chunkX, int chunkZ, boolean regenerate) {
      // x takes the low 32 bits and z the high 32 bits. The masks stop a negative x from
      // sign-extending into the z half, so chunkX = -1, chunkZ = 2 gives 0x00000002FFFFFFFF.
      long key = (long)chunkX & 4294967295L | ((long)chunkZ & 4294967295L) << 32;
      NativeChunk cached = this.chunkMap.get(key);
      // With regenerate set, the cached chunk is ignored and the chunk is rebuilt.
      if (cached != null && !regenerate) {
         return cached;
      } else {
         // One entry is evicted per miss once the cache holds more than 128, which keeps its size
         // near that cap.
         if (this.chunkMap.size() > 128) {
            this.chunkMap.removeOldest();
         }

         // Generation runs outside the lock; only the cache update below is synchronized.
         NativeChunk generated = this.generateChunk(chunk, chunkX, chunkZ, false, false);
         synchronized(this) {
            if (regenerate && generated != null) {
               this.chunkMap.remove(key);
            }

            this.chunkMap.put(key, generated);
            return generated;
         }
      }
   }

   /**
    * Returns a new empty map every time; the coordinates are not read.
    */
   public HashMap<Biome2, Float> getBiomeWeights(int chunkX, int chunkZ) {
      return new HashMap<>();
   }

   /**
    * Runs the full chunk pipeline into the given chunk and returns it. skipPostProcess skips the
    * height table and bedrock step, and any exception is reported and turned into a null return.
    */
   public NativeChunk generateChunk(NativeChunk chunk, int chunkX, int chunkZ, boolean secondary, boolean skipPostProcess) {
      try {
         int[] samples = new int[this.sampleSizeTotal * this.sampleSizeTotal];
         float[] heights = new float[256];
         // The first index is the column and the second is the biome id, so every biome id must be
         // below 256.
         float[][] weights = new float[256][256];
         Random random = secondary ? this.rand2 : this.rand;
         // The seed depends only on the chunk coordinates, so a chunk gets the same random
         // sequence whatever order chunks are generated in; chunk (1, 0) seeds 341873128712.
         random.setSeed((long)chunkX * 341873128712L + (long)chunkZ * 132897987541L);

         Biome2[] biomes = new Biome2[256];
         // Chunks outside the world bounds only receive the first biome's settings: no heights,
         // blocks or populators.
         if (!this.ewgWorld.isInsideWorld(chunkX, chunkZ)) {
            chunk.setSettings(((Biome2)this.ewgWorld.getBiomeManager().getBiomes().get(0)).getBiomeSettings());
            return chunk;
         } else {
            float[] noise = this.computeHeights(this.ecm, chunkX, chunkZ, chunk, biomes, samples, heights, secondary, weights);
            chunk.setNoise(noise);
            chunk.setBiomeData(biomes);
            // The chunk-wide settings come from the biome of column 0, the corner at x = 0, z = 0.
            chunk.setSettings(biomes[0].getBiomeSettings());
            if (!skipPostProcess) {
               this.postProcess(chunkX, chunkZ, chunk, biomes, noise);
            }

            for(int x = 0; x < 16; ++x) {
               for(int z = 0; z < 16; ++z) {
                  // Columns are laid out as z * 16 + x, the same layout as heights, biomes and the
                  // weight rows.
                  int column = (z << 4) + x;

                  for(int biome = 0; biome < 256; ++biome) {
                     float weight = weights[column][biome];
                     // Any biome holding more than 20% of a column populates it, so up to four
                     // biomes can populate the same column, each given its weight.
                     if (weight > 0.2D) {
                        this.ewgWorld.getBiomeList()[biome].getTerrain().populate(chunk, chunkX * 16, chunkZ * 16, x, z, (int)heights[(z << 4) + x], this.cell, this.perlin, weight);
                     }
                  }
               }
            }

            // Populators run last, after every column has been populated by terrain.
            Iterator populators = this.structureGenerators.iterator();

            while(populators.hasNext()) {
               ChunkPopulator populator = (ChunkPopulator)populators.next();
               populator.populate(chunk, chunkX, chunkZ);
            }

            return chunk;
         }
      } catch (Exception e) {
         new CrashReporter("Fatal error while generating the bukkitWorld. Please contact fernhollow about this issue.", e, ReportType.BUG);
         return null;
      }
   }

   public float getHeightNoise(int x, int z) {
      // The coordinates are domain-warped by Perlin noise (20-block swings at 1/50 frequency and
      // 3-block swings at 1/7), x is shifted by -3003 and both are scaled down by 300 before
      // edgeFactor is applied.
      float value = this.cell.edgeFactor(((float)x + this.perlin.noise((float)x / 50.0F) * 20.0F + this.perlin.noise((float)z / 7.0F) * 3.0F - 3003.0F) / 300.0F, ((float)z + this.perlin.noise((float)z / 50.0F) * 20.0F + this.perlin.noise((float)x / 7.0F) * 3.0F) / 300.0F, 0.075D, 1.0F);
      return value;
   }

   /**
    * Produces final column heights and builds the column blocks. The order matters: blending, then
    * overlay flattening, then populator height edits, then buildColumn, so each step sees the
    * output of the one before.
    */
   public float[] computeHeights(BiomeSource2 source, int chunkX, int chunkZ, NativeChunk chunk, Biome2[] biomes, int[] samples, float[] heights, boolean secondary, float[][] weights) {
      // Carried from one buildColumn call to the next, starting at 0, with x in the outer loop and
      // z in the inner loop.
      int columnState = 0;
      float[] result = this.buildTerrain(source, chunkX << 4, chunkZ << 4, biomes, chunk, samples, heights, secondary, weights);
      Iterator overlays = this.ewgWorld.getConfig().getFlatAreas().iterator();

      while(overlays.hasNext()) {
         BiomeOverlay2 overlay;
         if ((overlay = (BiomeOverlay2)overlays.next()).affectsChunk(chunkX, chunkZ)) {
            int baseX = chunkX << 4;
            int baseZ = chunkZ << 4;

            for(int x = 0; x < 16; ++x) {
               for(int z = 0; z < 16; ++z) {
                  double factor = 1.0D - overlay.getStrength(this.perlin, x + baseX, z + baseZ);
                  // Pulls the height toward the overlay's base level by its strength: height 80,
                  // base 64, strength 0.25 gives factor 0.75 and 64 + 16 * 0.75 = 76; strength 1
                  // gives exactly the base level.
                  result[(z << 4) + x] = (float)((double)((result[(z << 4) + x] - overlay.baseLevel) * factor + (double)overlay.baseLevel));
               }
            }
         }
      }

      Iterator populators = this.structureGenerators.iterator();

      // Populators can reshape heights here, before any column blocks exist.
      while(populators.hasNext()) {
         ChunkPopulator populator = (ChunkPopulator)populators.next();
         populator.modifyHeights(chunk, result, chunkX, chunkZ);
      }

      // A NullPointerException, for example from a null biome slot, is reported; the remaining
      // columns are skipped and the heights are still returned.
      try {
         for(int x = 0; x < 16; ++x) {
            for(int z = 0; z < 16; ++z) {
               columnState = biomes[(z << 4) + x].buildColumn(this, chunk, columnState, result, (chunkX << 4) + x, (chunkZ << 4) + z, x, z);
            }
         }
      } catch (NullPointerException e) {
         new CrashReporter("A biome might be incorrectly defined in the configuration", e, ReportType.BUG);
      }

      return result;
   }

   public void onChunkLoad(int chunkX, int chunkZ) {
   }

   /**
    * For each column, weights the grid samples within 40 blocks by distance, normalises the
    * weights per biome id, and picks the heaviest biome. weights and biomes are overwritten in
    * place.
    */
   private void assignBiomes(int[] samples, Biome2[] biomes, float[][] weights) {
      for(int x = 0; x < 16; ++x) {
         for(int z = 0; z < 16; ++z) {
            int column = (z << 4) + x;
            int nearestBiome = 0;
            double nearestDistance = 99999.0D;
            ArrayList distances = new ArrayList();
            ArrayList sampleBiomes = new ArrayList();

            // Sample (sampleX, sampleZ) sits at block offset sampleX * 4 - 4, sampleZ * 4 - 4 from
            // the chunk origin, the same positions buildTerrain samples.
            for(int sampleX = -this.sampleSize; sampleX <= this.sampleSize + 16 / this.sampleDistance; ++sampleX) {
               for(int sampleZ = -this.sampleSize; sampleZ <= this.sampleSize + 16 / this.sampleDistance; ++sampleZ) {
                  int biomeId = samples[(sampleX + this.sampleSize) * this.sampleSizeTotal + sampleZ + this.sampleSize];
                  double offsetX = (double)(sampleX * this.sampleDistance - this.sampleDistance);
                  double offsetZ = (double)(sampleZ * this.sampleDistance - this.sampleDistance);
                  // Offsets and column coordinates are all integers, so distanceSq is always a
                  // whole number and the int cache key below loses nothing.
                  double distanceSq = (offsetX - (double)x) * (offsetX - (double)x) + (offsetZ - (double)z) * (offsetZ - (double)z);
                  // Only samples within 40 blocks count, since 40 squared is 1600.
                  if (!(distanceSq > 1600.0D)) {
                     // square roots are cached by the truncated squared distance
                     double distance;
                     synchronized(this.distanceMap) {
                        // -1 is a safe "absent" marker because a square root is never negative.
                        distance = this.distanceMap.getOrDefault((int)distanceSq, -1.0D);
                        if (distance == -1.0D) {
                           distance = Math.sqrt(distanceSq);
                           this.distanceMap.put((int)distanceSq, distance);
                        }
                     }

                     // Strict < keeps the first sample found at the shortest distance; that biome
                     // is the fallback when no weight survives.
                     if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestBiome = biomeId;
                     }

                     distances.add(distance);
                     sampleBiomes.add(biomeId);
                  }
               }
            }

            // The sum of all kept distances is the denominator for the weights below.
            float totalDistance = 0.0F;

            for(Iterator it = distances.iterator(); it.hasNext(); totalDistance = (float)((double)totalDistance + (Double)it.next())) {
            }

            float[] columnWeights = new float[256];
            int sampleIndex = 0;
            float totalWeight = 0.0F;

            for(Iterator it = distances.iterator(); it.hasNext(); ++sampleIndex) {
               double distance = (Double)it.next();
               int biomeId = (Integer)sampleBiomes.get(sampleIndex);
               // Each sample adds 1 - d / total to its biome, so nearer samples weigh more. Two
               // samples at distances 1 and 3 give total 4 and weights 0.75 and 0.25.
               columnWeights[biomeId] = (float)((double)columnWeights[biomeId] + (1.0D - distance / (double)totalDistance));
               totalWeight = (float)((double)totalWeight + (1.0D - distance / (double)totalDistance));
            }

            // A column with a single sample at a non-zero distance ends up with zero total weight
            // (1 - d/d = 0), so its nearest biome gets full weight.
            if (totalWeight == 0.0F) {
               columnWeights[nearestBiome] = 1.0F;
               totalWeight = 1.0F;
            }

            int biomeIndex = 0;
            float maxWeight = 0.0F;
            float[] previousWeights = weights[column];
            int length = previousWeights.length;

            // Walks all 256 biome slots, dividing each by the total and tracking the maximum; on a
            // tie, the lowest biome id wins.
            for(int i = 0; i < length; ++i) {
               float previous = previousWeights[i];
               columnWeights[biomeIndex] /= totalWeight;
               if (columnWeights[biomeIndex] > maxWeight) {
                  maxWeight = columnWeights[biomeIndex];
                  biomes[column] = this.ewgWorld.getBiomeList()[biomeIndex];
               }

               ++biomeIndex;
            }

            // Falls back to biome 0 if no slot had a positive weight.
            if (biomes[column] == null) {
               biomes[column] = this.ewgWorld.getBiomeList()[0];
            }

            weights[column] = columnWeights;
         }
      }

   }

   /**
    * Starts from 0, so an empty array, or one with only negative values, yields 0.
    */
   public float getMaxValue(float[] values) {
      float max = 0.0F;
      float[] array = values;
      int length = values.length;

      for(int i = 0; i < length; ++i) {
         float value;
         if ((value = array[i]) > max) {
            max = value;
         }
      }

      return max;
   }

   /**
    * Fills the sample grid and assigns weights, then blends the weighted heights per column and
    * reassigns each column's biome through the rules that follow, where a later rule overrides an
    * earlier one.
    */
   public float[] buildTerrain(BiomeSource2 source, int blockX, int blockZ, Biome2[] biomes, NativeChunk chunk, int[] samples, float[] heights, boolean secondary, float[][] weights) {
      for(int sampleX = -this.sampleSize; sampleX <= this.sampleSize + 16 / this.sampleDistance; ++sampleX) {
         for(int sampleZ = -this.sampleSize; sampleZ <= this.sampleSize + 16 / this.sampleDistance; ++sampleZ) {
            int index = (sampleX + this.sampleSize) * this.sampleSizeTotal + (sampleZ + this.sampleSize);
            // Each grid point asks the biome source for the biome at the matching block offset
            // from this chunk's origin.
            samples[index] = source.getBiome(blockX + (sampleX * this.sampleDistance - this.sampleDistance), blockZ + (sampleZ * this.sampleDistance - this.sampleDistance)).getId();
         }
      }

      this.assignBiomes(samples, biomes, weights);
      float weightSum = 0.0F;
      float threshold = 0.0F;
      int offset = 0;
      float baseHeight = source.getBaseHeight(blockX, blockZ);

      for(int x = 0; x < 16; ++x) {
         for(int z = 0; z < 16; ++z) {
            int column = (z << 4) + x;
            heights[column] = 0.0F;
            // A column counts as mixed when no biome holds 95% of its weight; mixed columns choose
            // their biome by a noisy threshold instead of by the largest weight.
            boolean mixed = this.getMaxValue(weights[column]) < 0.95D;
            if (mixed) {
               weightSum = 0.0F;
               int previousOffset = offset;
               if (this.ewgWorld.getConfig().isRoughFading()) {
                  // With rough fading, a new 0..4 offset is drawn for each mixed column, and the
                  // previous offset goes into x, so the threshold noise is jittered from column to
                  // column.
                  offset = this.rand.nextInt(5);
               }

               // The threshold is 0.1 plus 0.2 times noise, clamped to 0..0.99999.
               threshold = Math.max(0.0F, Math.min(0.99999F, 0.1F + this.perlin.noise((blockX + x + previousOffset) / 10.0F, (blockZ + z + offset) / 15.0F) * 0.2F));
            }

            float riverNoise = source.getRiverNoise(blockX + x, blockZ + z);
            Biome2 sourceBiome = this.ecm.getBiome(blockX + x, blockZ + z);

            for(int biome = 0; biome < 256; ++biome) {
               if (weights[column][biome] > 0.0F) {
                  // Weights are summed in ascending biome id, and the first biome that pushes the
                  // sum past the threshold wins; setting weightSum to 2 fails the <= 1 test and
                  // ends the selection. With weights 0.6 for id 3 and 0.4 for id 7 and a threshold
                  // of 0.7, id 7 is chosen.
                  if (mixed && weightSum <= 1.0F && (weightSum += weights[column][biome]) > threshold) {
                     biomes[column] = this.ewgWorld.getBiomeList()[biome];
                     weightSum = 2.0F;
                  }

                  float weight = weights[column][biome];
                  // Flat-area overlays scale only the weight handed to the biome's getHeight, not
                  // the factor used in the blend below.
                  Iterator overlays = this.ewgWorld.getConfig().getFlatAreas().iterator();

                  while(overlays.hasNext()) {
                     BiomeOverlay2 overlay;
                     if ((overlay = (BiomeOverlay2)overlays.next()).affectsChunk(blockX >> 4, blockZ >> 4)) {
                        weight *= (float)(1.0D - overlay.getStrength(this.perlin, blockX + x, blockZ + z));
                     }
                  }

                  // Each biome's blended height is multiplied by its normalised weight, so the
                  // column height is a weighted average of the biome heights.
                  heights[column] += source.blendHeight(this.ewgWorld.getBiomeList()[biome], blockX + x, blockZ + z, riverNoise, this.ewgWorld.getBiomeList()[biome].getTerrain().getHeight(blockX + x, blockZ + z, baseHeight, weight, riverNoise + 1.0F, this.cell, this.perlin, chunk)) * weights[column][biome];
               }
            }

            if (this.ewgWorld.hasTransformer()) {
               heights[column] = this.ewgWorld.getTransformedValue(heights[column], blockX + x, blockZ + z);
            }

            // When both the sampled biome and the exact-position biome allow rivers, the
            // exact-position biome replaces the blended choice.
            if (sourceBiome.getBiomeSettings().isUseRivers() && biomes[column].getBiomeSettings().isUseRivers()) {
               biomes[column] = sourceBiome;
            }

            // Columns more than 20 blocks below sea level use the second river-category biome, but
            // only when more than one exists.
            if (heights[column] < this.ewgWorld.getConfig().getSeaLevel() - 20 && this.ewgWorld.getBiomeManager().getBiomes(BiomeCategory.RIVER).size() > 1 && biomes[column].getBiomeSettings().isUseRivers()) {
               biomes[column] = (Biome2)this.ewgWorld.getBiomeManager().getBiomes(BiomeCategory.RIVER).get(1);
            }

            // Both bounds are strict: with sea level 62, only heights above 62 and below 65 turn
            // swamp-edge or water columns into warm beach.
            if (heights[column] > this.ewgWorld.getConfig().getSeaLevel() && heights[column] < this.ewgWorld.getConfig().getSeaLevel() + 3 && (biomes[column] instanceof SwampEdgeBiome || biomes[column] instanceof WaterBiome)) {
               biomes[column] = this.warmBeach;
            }

            // Remaining river-capable columns below sea level, other than water and tundra biomes,
            // become the stored river biome.
            if (this.riverBiome != null && heights[column] < this.ewgWorld.getConfig().getSeaLevel() && !(biomes[column] instanceof WaterBiome) && biomes[column].getBiomeType() != BiomeCategory.TUNDRA && biomes[column].getBiomeSettings().isUseRivers()) {
               biomes[column] = this.riverBiome;
            }
         }
      }

      return heights;
   }

   /**
    * Runs each column's biome overlay at the current top block, then calls every populator's
    * decorate with the biome at block (7, 7) of the chunk.
    */
   public void applyStructures(BlockEditor editor, int chunkX, int chunkZ) {
      for(int x = 0; x < 16; ++x) {
         for(int z = 0; z < 16; ++z) {
            int worldX = chunkX * 16 + x;
            int worldZ = chunkZ * 16 + z;
            Biome2 biome = this.getEcm().getBiome(worldX, worldZ);
            biome.getOverlay().generate(editor, worldX, editor.getTopY(worldX, worldZ), worldZ, this.rand);
         }
      }

      Biome2 centerBiome = this.getEcm().getBiome(chunkX * 16 + 7, chunkZ * 16 + 7);
      Iterator populators = this.structureGenerators.iterator();

      while(populators.hasNext()) {
         ChunkPopulator populator = (ChunkPopulator)populators.next();
         populator.decorate(editor, chunkX, chunkZ, centerBiome);
      }

   }

   public void buildSurface(NativeChunk chunk, int chunkX, int chunkZ, Biome2[] biomes) {
      // Index 122 is (7 << 4) + 10, the column at x = 10, z = 7.
      Biome2 centerBiome = biomes[122];

      for(int x = 0; x < 16; ++x) {
         for(int z = 0; z < 16; ++z) {
            Biome2 biome = biomes[(z << 4) + x];
            float depth = -this.ecm.getRiverNoise((chunkX << 4) + x, (chunkZ << 4) + z);
            // If the center column is the river biome, every column uses the overlay path;
            // otherwise a column uses it only when populateNative returns false. The depth passed
            // is the negated river noise.
            if (centerBiome == this.riverBiome || !biome.populateNative(chunkX, chunkZ, chunk, x, z)) {
               biome.getOverlay().populate(chunk, (chunkX << 4) + x, (chunkZ << 4) + z, x, z, this.bukkitWorld, this.rand, this.perlin, this.cell, chunk.getNoise(), depth);
            }
         }
      }

   }

   public void onChunkBiome(int chunkX, int chunkZ, Biome2 biome) {
   }

   public void postProcess(int chunkX, int chunkZ, NativeChunk chunk, Biome2[] biomes, float[] heights) {
      // Writes to the table are guarded by its own lock, and the table is wiped whole rather than
      // trimmed.
      synchronized(this.noiseTbl) {
         if (this.noiseTbl.size() > 200) {
            this.noiseTbl.clear();
         }

         this.noiseTbl.put(chunkX, chunkZ, heights);
      }

      Biome2 centerBiome = biomes[122];
      Biome2[] biomesCopy = biomes.clone();
      if (!centerBiome.isRiverBiome() && this.riverBiome != null && this.ecm.getRiverNoise(chunkX << 4, chunkZ << 4) != 0.0F && heights[0] < this.ewgWorld.getConfig().getSeaLevel()) {
         for(int x = 0; x < 16; ++x) {
            for(int z = 0; z < 16; ++z) {
               Biome2 biome = biomes[(z << 4) + x];
               float depth = -this.ecm.getRiverNoise((chunkX << 4) + x, (chunkZ << 4) + z);
               float height = heights[(z << 4) + x];
               if (!biome.isRiverBiome() && this.riverBiome != null && depth != 0.0F && height < this.ewgWorld.getConfig().getSeaLevel()) {
               }
            }
         }
      }

      // Bedrock is placed last, after the height table is updated.
      this.placeBedrock(chunk, biomes);
   }

   public boolean isEnvironment(World.Environment environment) {
      if (this.ewgWorld.getEnvironment() == environment) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The six members from here to isOverrideSpawn return fixed values; onBukkitChunk has an empty
    * body.
    */
   public boolean shouldGenerateCaves() {
      return true;
   }

   public int getMinY() {
      return 0;
   }

   public String getName() {
      return "EpicWorldGenerator";
   }

   public boolean canSpawnAt(int x, int z) {
      return true;
   }

   public void onBukkitChunk(Chunk chunk, int chunkX, int chunkZ) {
   }

   public boolean isOverrideSpawn() {
      return false;
   }

   public Random getRandom() {
      return this.rand;
   }

   /**
    * Fills every bedrock-enabled column from y = 0 up to just below the bedrock level. Unless
    * bedrock is flat, it then adds four blocks at the level plus a random 0..1, 0..2, 0..3 and
    * 0..4, which makes a ragged top; each such column draws four values from rand.
    */
   public void placeBedrock(NativeChunk chunk, Biome2[] biomes) {
      Material bedrock = Material.BEDROCK;

      for(int x = 0; x < 16; ++x) {
         for(int z = 0; z < 16; ++z) {
            if (biomes[(z << 4) + x].getBiomeSettings().isUseBedrock()) {
               for(int y = 0; y < this.ewgWorld.getConfig().getBedrockLevel(); ++y) {
                  chunk.setBlock(x, y, z, bedrock);
               }

               if (!this.ewgWorld.getConfig().isFlatBedrock()) {
                  chunk.setBlock(x, this.ewgWorld.getConfig().getBedrockLevel() + this.rand.nextInt(2), z, bedrock);
                  chunk.setBlock(x, this.ewgWorld.getConfig().getBedrockLevel() + this.rand.nextInt(3), z, bedrock);
                  chunk.setBlock(x, this.ewgWorld.getConfig().getBedrockLevel() + this.rand.nextInt(4), z, bedrock);
                  chunk.setBlock(x, this.ewgWorld.getConfig().getBedrockLevel() + this.rand.nextInt(5), z, bedrock);
               }
            }
         }
      }

   }

   public EpicWorld getEwgWorld() {
      return this.ewgWorld;
   }

   /**
    * Returns the same biome source as getEcm.
    */
   public BiomeSource2 getSettings() {
      return this.ecm;
   }

   public Random getRand() {
      return this.rand;
   }

   public Random getRand2() {
      return this.rand2;
   }

   public World getBukkitWorld() {
      return this.bukkitWorld;
   }

   public PerlinNoise getPerlin() {
      return this.perlin;
   }

   public GenerationContext2 getCell() {
      return this.cell;
   }

   public int getSampleSize() {
      return this.sampleSize;
   }

   public int getSampleSizeTotal() {
      return this.sampleSizeTotal;
   }

   public int getSampleDistance() {
      return this.sampleDistance;
   }

   public boolean isGrid() {
      return this.grid;
   }

   public int getGridSize() {
      return this.gridSize;
   }

   /**
    * Returns the live list, so any change to it alters which populators run and in what order.
    */
   public ArrayList<ChunkPopulator> getStructureGenerators() {
      return this.structureGenerators;
   }

   public ProtoChunkCache<NativeChunk> getChunkMap() {
      return this.chunkMap;
   }

   public CavePopulator getGen() {
      return this.gen;
   }

   public Biome2 getRiverBiome() {
      return this.riverBiome;
   }

   public Material getWater() {
      return this.water;
   }

   public Table<Integer, Integer, float[]> getNoiseTbl() {
      return this.noiseTbl;
   }

   public HashMap<Integer, Double> getDistanceMap() {
      return this.distanceMap;
   }

   public BackupTerrain getBackupTerrain() {
      return this.backupTerrain;
   }

   public Biome2 getWarmBeach() {
      return this.warmBeach;
   }

   public void setRiverBiome(Biome2 riverBiome) {
      this.riverBiome = riverBiome;
   }

   public void setWater(Material water) {
      this.water = water;
   }

   public void setBackupTerrain(BackupTerrain backupTerrain) {
      this.backupTerrain = backupTerrain;
   }

   public void setWarmBeach(Biome2 warmBeach) {
      this.warmBeach = warmBeach;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof EpicChunkProvider)) {
         return false;
      } else {
         EpicChunkProvider other;
         if (!(other = (EpicChunkProvider)o).canEqual(this)) {
            return false;
         } else if (this.getSampleSize() != other.getSampleSize()) {
            return false;
         } else if (this.getSampleSizeTotal() != other.getSampleSizeTotal()) {
            return false;
         } else if (this.getSampleDistance() != other.getSampleDistance()) {
            return false;
         } else if (this.isGrid() != other.isGrid()) {
            return false;
         } else if (this.getGridSize() != other.getGridSize()) {
            return false;
         } else {
            EpicWorld thisEwgWorld = this.getEwgWorld();
            EpicWorld otherEwgWorld = other.getEwgWorld();
            if (thisEwgWorld == null) {
               if (otherEwgWorld != null) {
                  return false;
               }
            } else if (!thisEwgWorld.equals(otherEwgWorld)) {
               return false;
            }

            BiomeSource2 thisEcm = this.getSettings();
            BiomeSource2 otherEcm = other.getSettings();
            if (thisEcm == null) {
               if (otherEcm != null) {
                  return false;
               }
            } else if (!thisEcm.equals(otherEcm)) {
               return false;
            }

            Random thisRand = this.getRand();
            Random otherRand = other.getRand();
            if (thisRand == null) {
               if (otherRand != null) {
                  return false;
               }
            } else if (!thisRand.equals(otherRand)) {
               return false;
            }

            Random thisRand2 = this.getRand2();
            Random otherRand2 = other.getRand2();
            if (thisRand2 == null) {
               if (otherRand2 != null) {
                  return false;
               }
            } else if (!thisRand2.equals(otherRand2)) {
               return false;
            }

            World thisBukkitWorld = this.getBukkitWorld();
            World otherBukkitWorld = other.getBukkitWorld();
            if (thisBukkitWorld == null) {
               if (otherBukkitWorld != null) {
                  return false;
               }
            } else if (!thisBukkitWorld.equals(otherBukkitWorld)) {
               return false;
            }

            PerlinNoise thisPerlin = this.getPerlin();
            PerlinNoise otherPerlin = other.getPerlin();
            if (thisPerlin == null) {
               if (otherPerlin != null) {
                  return false;
               }
            } else if (!thisPerlin.equals(otherPerlin)) {
               return false;
            }

            GenerationContext2 thisCell = this.getCell();
            GenerationContext2 otherCell = other.getCell();
            if (thisCell == null) {
               if (otherCell != null) {
                  return false;
               }
            } else if (!thisCell.equals(otherCell)) {
               return false;
            }

            ArrayList<ChunkPopulator> thisStructureGenerators = this.getStructureGenerators();
            ArrayList<ChunkPopulator> otherStructureGenerators = other.getStructureGenerators();
            if (thisStructureGenerators == null) {
               if (otherStructureGenerators != null) {
                  return false;
               }
            } else if (!thisStructureGenerators.equals(otherStructureGenerators)) {
               return false;
            }

            ProtoChunkCache<NativeChunk> thisChunkMap = this.getChunkMap();
            ProtoChunkCache<NativeChunk> otherChunkMap = other.getChunkMap();
            if (thisChunkMap == null) {
               if (otherChunkMap != null) {
                  return false;
               }
            } else if (!thisChunkMap.equals(otherChunkMap)) {
               return false;
            }

            CavePopulator thisGen = this.getGen();
            CavePopulator otherGen = other.getGen();
            if (thisGen == null) {
               if (otherGen != null) {
                  return false;
               }
            } else if (!thisGen.equals(otherGen)) {
               return false;
            }

            Biome2 thisRiverBiome = this.getRiverBiome();
            Biome2 otherRiverBiome = other.getRiverBiome();
            if (thisRiverBiome == null) {
               if (otherRiverBiome != null) {
                  return false;
               }
            } else if (!thisRiverBiome.equals(otherRiverBiome)) {
               return false;
            }

            Material thisWater = this.getWater();
            Material otherWater = other.getWater();
            if (thisWater == null) {
               if (otherWater != null) {
                  return false;
               }
            } else if (!thisWater.equals(otherWater)) {
               return false;
            }

            Table<Integer, Integer, float[]> thisNoiseTbl = this.getNoiseTbl();
            Table<Integer, Integer, float[]> otherNoiseTbl = other.getNoiseTbl();
            if (thisNoiseTbl == null) {
               if (otherNoiseTbl != null) {
                  return false;
               }
            } else if (!thisNoiseTbl.equals(otherNoiseTbl)) {
               return false;
            }

            HashMap<Integer, Double> thisDistanceMap = this.getDistanceMap();
            HashMap<Integer, Double> otherDistanceMap = other.getDistanceMap();
            if (thisDistanceMap == null) {
               if (otherDistanceMap != null) {
                  return false;
               }
            } else if (!thisDistanceMap.equals(otherDistanceMap)) {
               return false;
            }

            BackupTerrain thisBackupTerrain = this.getBackupTerrain();
            BackupTerrain otherBackupTerrain = other.getBackupTerrain();
            if (thisBackupTerrain == null) {
               if (otherBackupTerrain != null) {
                  return false;
               }
            } else if (!thisBackupTerrain.equals(otherBackupTerrain)) {
               return false;
            }

            Biome2 thisWarmBeach = this.getWarmBeach();
            Biome2 otherWarmBeach = other.getWarmBeach();
            if (thisWarmBeach == null) {
               if (otherWarmBeach != null) {
                  return false;
               }
            } else if (!thisWarmBeach.equals(otherWarmBeach)) {
               return false;
            }

            return true;
         }
      }
   }

   /**
    * Called on the other object in equals so that both sides must accept the comparison.
    */
   public boolean canEqual(Object other) {
      return other instanceof EpicChunkProvider;
   }

   @Override
   public int hashCode() {
      int result = 1;
      result = result * 59 + this.getSampleSize();
      result = result * 59 + this.getSampleSizeTotal();
      result = result * 59 + this.getSampleDistance();
      result = result * 59 + (this.isGrid() ? 79 : 97);
      result = result * 59 + this.getGridSize();
      EpicWorld ewgWorld = this.getEwgWorld();
      result = result * 59 + (ewgWorld == null ? 43 : ewgWorld.hashCode());
      BiomeSource2 ecm = this.getSettings();
      result = result * 59 + (ecm == null ? 43 : ecm.hashCode());
      Random rand = this.getRand();
      result = result * 59 + (rand == null ? 43 : rand.hashCode());
      Random rand2 = this.getRand2();
      result = result * 59 + (rand2 == null ? 43 : rand2.hashCode());
      World bukkitWorld = this.getBukkitWorld();
      result = result * 59 + (bukkitWorld == null ? 43 : bukkitWorld.hashCode());
      PerlinNoise perlin = this.getPerlin();
      result = result * 59 + (perlin == null ? 43 : perlin.hashCode());
      GenerationContext2 cell = this.getCell();
      result = result * 59 + (cell == null ? 43 : cell.hashCode());
      ArrayList<ChunkPopulator> structureGenerators = this.getStructureGenerators();
      result = result * 59 + (structureGenerators == null ? 43 : structureGenerators.hashCode());
      ProtoChunkCache<NativeChunk> chunkMap = this.getChunkMap();
      result = result * 59 + (chunkMap == null ? 43 : chunkMap.hashCode());
      CavePopulator gen = this.getGen();
      result = result * 59 + (gen == null ? 43 : gen.hashCode());
      Biome2 riverBiome = this.getRiverBiome();
      result = result * 59 + (riverBiome == null ? 43 : riverBiome.hashCode());
      Material water = this.getWater();
      result = result * 59 + (water == null ? 43 : water.hashCode());
      Table<Integer, Integer, float[]> noiseTbl = this.getNoiseTbl();
      result = result * 59 + (noiseTbl == null ? 43 : noiseTbl.hashCode());
      HashMap<Integer, Double> distanceMap = this.getDistanceMap();
      result = result * 59 + (distanceMap == null ? 43 : distanceMap.hashCode());
      BackupTerrain backupTerrain = this.getBackupTerrain();
      result = result * 59 + (backupTerrain == null ? 43 : backupTerrain.hashCode());
      Biome2 warmBeach = this.getWarmBeach();
      result = result * 59 + (warmBeach == null ? 43 : warmBeach.hashCode());
      return result;
   }

   @Override
   public String toString() {
      // Prints every field, including the caches, so the output grows with them.
      return "EpicChunkProvider(ewgWorld=" + this.getEwgWorld() + ", ecm=" + this.getSettings() + ", rand=" + this.getRand() + ", rand2=" + this.getRand2() + ", bukkitWorld=" + this.getBukkitWorld() + ", perlin=" + this.getPerlin() + ", cell=" + this.getCell() + ", sampleSize=" + this.getSampleSize() + ", sampleSizeTotal=" + this.getSampleSizeTotal() + ", sampleDistance=" + this.getSampleDistance() + ", grid=" + this.isGrid() + ", gridSize=" + this.getGridSize() + ", structureGenerators=" + this.getStructureGenerators() + ", chunkMap=" + this.getChunkMap() + ", gen=" + this.getGen() + ", riverBiome=" + this.getRiverBiome() + ", water=" + this.getWater() + ", noiseTbl=" + this.getNoiseTbl() + ", distanceMap=" + this.getDistanceMap() + ", backupTerrain=" + this.getBackupTerrain() + ", warmBeach=" + this.getWarmBeach() + ")";
   }
}
