/*
 * Computes surface heights for a wet terrain feature by mixing Perlin noise from the passed region
 * with edge and cell values from the passed GenerationContext2. When a chunk is given, it also
 * fills lake columns with water, or with lava when the world's settings ask for it. computeHeight
 * builds a base from large-scale noise, then subtracts lake depths taken from negated edge factors
 * and returns the lowered surface. getLakeFactor and getVoronoiNoise use the class's own
 * GenerationContext2 and Perlin field at a 1200-block scale instead. The details flag switches
 * between two sets of lake depths and thresholds.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import org.bukkit.Material;

public class TerrainWet extends TerrainFeature {
   private final float width;
   private final float strength;
   private final float lakeWidth;
   private final float terrainHeight;
   /**
    * Chooses between two sets of lake multipliers and fill thresholds in computeHeight.
    */
   public boolean details = true;
   public boolean bottomLakes = true;
   public GenerationContext2 voronoi;
   /**
    * The seed is fixed and matches the voronoi seed, so every instance samples the same noise.
    */
   private final PerlinNoise perlin = new PerlinNoise(32923923923932L);
   private EpicWorld ewgWorld;

   /**
    * lakeWidth defaults to 250 and terrainHeight to the biome's base height.
    */
   public TerrainWet(Biome2 biome2, BiomeContext biomeContext, float width, float strength) {
      this(biome2, biomeContext, width, strength, 250.0F, biome2.getBiomeSettings().getBaseHeight());
   }

   public TerrainWet(Biome2 biome2, BiomeContext biomeContext, float width, float strength, float lakeWidth) {
      this(biome2, biomeContext, width, strength, lakeWidth, biome2.getBiomeSettings().getBaseHeight());
   }

   public TerrainWet(Biome2 biome2, BiomeContext biomeContext, float width, float strength, float lakeWidth, float terrainHeight) {
      super(biome2, biomeContext);
      this.voronoi = new GenerationContext2(biome2.getWorld(), 32923923923932L, (short)0);
      this.width = width;
      // Strength is scaled once here by the biome's Y noise modifier, so getStrength returns the
      // scaled value.
      this.strength = (float)(strength * biome2.getBiomeSettings().getYNoiseModifier());
      this.lakeWidth = lakeWidth;
      this.terrainHeight = terrainHeight;
      this.ewgWorld = biome2.getWorld();
      this.voronoi.setActive(true);
   }

   @Override
   public float computeHeight(int x, int z, float baseHeight, float scale, float noiseWeight, GenerationContext2 provider, final PerlinNoise region, final NativeChunk chunk) {
      // This gives the position inside the 16-block chunk by clearing the low four bits; for x =
      // -5 that is -16, so localX is 11.
      final int localX = x - (x >> 4 << 4);
      final int localZ = z - (z >> 4 << 4);
      float base = region.noise(x / this.width, z / this.width) * this.strength * noiseWeight;
      // Multiplying base by base/35 squares it, so base is never negative. Values above 70 are
      // compressed by a factor of 5.5, so 81 becomes 72.
      base *= base / 35.0F;
      if (base > 70.0F) {
         base = 70.0F + (base - 70.0F) / 5.5F;
      }

      // height is 0.7 of base, capped at 20, and sets the amplitude of addit and multA.
      float height = base * 0.7F;
      if (height > 20.0F) {
         height = 20.0F;
      }

      // addit shifts the x coordinate given to every edgeFactor and cellValue call below.
      float addit = region.noise(x / 60.0F, z / 60.0F) * height * 2.0F * 0.4F;
      // lake is a depth capped at 12: the negated edge factor times 8 with details or 10 without,
      // faded by scale. With scale 0.5 the fade is min(1, 0.7) = 0.7.
      float lake = (float)(Math.min(12.0F, -(provider.edgeFactor((x + addit) / 300.0, z / 300.0, (this.details ? 3.0 : 4.0) / 130.0, 1.0F) * (this.details ? 8 : 10))) * Math.min(1.0, scale * 1.4));
      float viaVoronoi = Math.min(4.0F, -(provider.edgeFactor((x + addit) / 300.0, z / 300.0, 0.11538461538461539, 1.0F) * 15.0F)) * Math.min(1.0F, scale * 2.0F);
      float lOne = Math.max(lake, viaVoronoi);
      // stabilityBonus falls linearly from 1 at lOne = 0 to 0 at lOne = 6 and stays 0 above that.
      // lOne = 3 gives 0.5, and a negative lOne gives more than 1.
      float stabilityBonus = lOne > 6.0F ? 0.0F : (6.0F - lOne) / 6.0F;
      float detailNoise = region.noise(x / 20.0F, z / 20.0F) * 2.0F;
      detailNoise += region.noise(x / 7.0F, z / 7.0F) * 0.8F;
      float multA = provider.cellValue((x + addit) / 30.0F, z / 30.0F, 1.0) * (5.0F + height);
      float vegetation = region.noise(x / 18.0F, z / 18.0F) * 3.0F;
      vegetation += region.noise(x / 24.0F, z / 24.0F) * 3.0F;
      vegetation += region.noise(x / 30.0F, z / 18.0F) * 3.0F;
      vegetation += region.noise(x / 4.0F, z / 4.0F) * 3.0F;
      vegetation += region.noise(x / 8.0F, z / 8.0F) * 2.0F;
      float mount = region.noise(x / 30.0F, z / 30.0F) * 8.0F + region.noise(x / 8.0F, z / 8.0F);
      // mount is scaled by (base + 10) / 20, capped at 2.5, so base 20 gives 1.5 and base 40 or
      // more gives 2.5.
      mount *= (base + 10.0F) / 20.0F > 2.5F ? 2.5F : (base + 10.0F) / 20.0F;
      float ter = base + mount * stabilityBonus + multA * stabilityBonus;
      // This local variable shadows the field, and vegetation noise enters only when details is
      // off.
      float terrainHeight = this.terrainHeight + detailNoise + (this.details ? 0.0F : vegetation * 0.4F * stabilityBonus);
      // Only columns above sea level minus 4 are lowered by viaVoronoi.
      if (terrainHeight > this.getEwgWorld().getSettings().getSeaLevel() - 4) {
         terrainHeight -= viaVoronoi;
      }

      float finalHeight = terrainHeight;
      float negLake = -provider.edgeFactor((x + addit) / 300.0, z / 300.0, 0.34615384615384615, 1.0F) * Math.min(1.0F, scale);
      // Without details, columns below sea level + 14 + addit take an extra edge-factor term. Its
      // weight grows with depth below that mark and reaches full weight at 15 or more blocks
      // below.
      if (!this.details) {
         double m = this.getEwgWorld().getSettings().getSeaLevel() + 14 + addit;
         if (finalHeight < m) {
            float factor = (float)Math.min(1.0, (m - finalHeight) / 15.0);
            // The double negation adds the edge factor times 20 times factor, then viaVoronoi is
            // subtracted.
            finalHeight = finalHeight - -provider.edgeFactor((x + addit) / 300.0, z / 300.0, 0.34615384615384615, 1.0F) * 20.0F * factor - viaVoronoi;
         }
      }

      // High columns with viaVoronoi above 1 fill with water below (int)(97 * scale) and return at
      // least 90.
      if (finalHeight > 100.0F && viaVoronoi > 1.0F) {
         float negLous = negLake * negLake * 20.0F;
         float ridge = -provider.edgeFactor((x + addit) / 300.0, z / 300.0, 0.23076923076923078, 1.0F);
         // hill is the larger of the mirror term 104 - (terrainHeight - 100) and of a candidate
         // built from 3D noise plus 85 or a ridge-carved height minus lake. It is then lowered by
         // up to 4 as stabilityBonus drops toward 0.
         float hill = Math.max(104.0F - (terrainHeight - 100.0F),
               (float)Math.max(region.noise3D(x / 300.0, z / 300.0, 0.34615384615384615) + 85.0,
               Math.min(Math.max(90.0F, finalHeight - negLous), finalHeight - ridge * ridge * ridge * 30.0F * Math.min(1.0F, scale)) - lake))
               - 4.0F * (1.0F - stabilityBonus);
         if (chunk != null) {
            // The loop runs downward to (int)(hill - lake) * scale, exclusive. Each block is set
            // to AIR and then to water, or to lava when lava oceans are on.
            for (int y = (int)((int)(97.0F * scale) - (hill > 93.0F && stabilityBonus < 0.7 ? 2.0F - Math.max(1.0F, 2.0F * stabilityBonus) * 2.0F : 0.0F)); y > (int)(hill - lake) * scale; --y) {
               chunk.setBlock(localX, y, localZ, Material.AIR);
               chunk.setBlock(localX, y, localZ, this.getEwgWorld().getSettings().isUseLavaOceans() ? Material.LAVA : Material.WATER);
            }
         }

         // The returned height is floored at 90.
         return Math.max(90.0F, hill - lake);
      } else {
         if (finalHeight > 100.0F) {
            // Subtracting negLake * 20 adds the scaled edge factor back, with a floor of 100 + 0.4
            // * vegetation.
            finalHeight = (float)Math.max(100.0 + vegetation * 0.4, finalHeight - negLake * 20.0F);
            if (chunk != null) {
               for (int y = (int)(94.0F * scale); y > (finalHeight - lake) * scale; --y) {
                  chunk.setBlock(localX, y, localZ, Material.AIR);
                  chunk.setBlock(localX, y, localZ, this.getEwgWorld().getSettings().isUseLavaOceans() ? Material.LAVA : Material.WATER);
               }
            }
         } else if (lake > (this.details ? 3 : 6) && chunk != null && finalHeight > this.getEwgWorld().getSettings().getSeaLevel() - 4) {
            // Lower columns get water only when lake exceeds 3 with details or 6 without, and the
            // surface is above sea level minus 4. The top starts 3 or 6 below finalHeight, capped
            // at 100 and multiplied by scale, and the fill goes down to finalHeight - lake - 1,
            // exclusive.
            for (int y = (int)((int)Math.min(100.0F, finalHeight - (this.details ? 3 : 6)) * scale); y > finalHeight - lake - 1.0F; --y) {
               chunk.setBlock(localX, y, localZ, Material.AIR);
               chunk.setBlock(localX, y, localZ, this.getEwgWorld().getSettings().isUseLavaOceans() ? Material.LAVA : Material.WATER);
            }
         }

         // The returned surface sits lake blocks below finalHeight, so 80 with a lake of 5 gives
         // 75.
         return finalHeight - lake;
      }
   }

   /**
    * Returns 1 unless height is negative and the given seaLevel exceeds the world's. In that case
    * it adds 1 plus the 1200-scale edge factor to a noisy level near world sea level minus 10,
    * weighted by the negated edge factor.
    */
   public float getLakeFactor(int x, int z, float height, float seaLevel) {
      if (height < 0.0F && seaLevel > this.getEwgWorld().getSettings().getSeaLevel()) {
         float noise = this.voronoi.edgeFactor(x / 1200.0, z / 1200.0, 0.038461538461538464, 1.0F);
         return noise + 1.0F + (this.getEwgWorld().getSettings().getSeaLevel() - 10 + this.perlin.noise(x / 12.0F, z / 12.0F) * 2.0F + this.perlin.noise(x / 8.0F, z / 8.0F) * 1.5F) * -noise;
      } else {
         return 1.0F;
      }
   }

   /**
    * This is the raw edge factor of the class's own context, with 0 as the third argument.
    */
   public float getVoronoiNoise(int x, int z) {
      return this.voronoi.edgeFactor(x / 1200.0, z / 1200.0, 0.0, 1.0F);
   }

   public float getWidth() {
      return this.width;
   }

   public float getStrength() {
      return this.strength;
   }

   public float getLakeWidth() {
      return this.lakeWidth;
   }

   public float getTerrainHeight() {
      return this.terrainHeight;
   }

   public boolean isDetails() {
      return this.details;
   }

   public boolean isBottomLakes() {
      return this.bottomLakes;
   }

   public GenerationContext2 getVoronoi() {
      return this.voronoi;
   }

   public PerlinNoise getPerlin() {
      return this.perlin;
   }

   public EpicWorld getEwgWorld() {
      return this.ewgWorld;
   }

   public void setDetails(boolean details) {
      this.details = details;
   }

   public void setBottomLakes(boolean bottomLakes) {
      this.bottomLakes = bottomLakes;
   }

   /**
    * The replaced context is read by getLakeFactor and getVoronoiNoise, while computeHeight uses
    * its provider argument instead.
    */
   public void setVoronoi(GenerationContext2 voronoi) {
      this.voronoi = voronoi;
   }

   public void setEwgWorld(EpicWorld ewgWorld) {
      this.ewgWorld = ewgWorld;
   }

   @Override
   public String toString() {
      return "TerrainWet(width=" + this.getWidth() + ", strength=" + this.getStrength() + ", lakeWidth=" + this.getLakeWidth() + ", terrainHeight=" + this.getTerrainHeight() + ", details=" + this.isDetails() + ", bottomLakes=" + this.isBottomLakes() + ", voronoi=" + this.getVoronoi() + ", perlin=" + this.getPerlin() + ", ewgWorld=" + this.getEwgWorld() + ")";
   }
}
