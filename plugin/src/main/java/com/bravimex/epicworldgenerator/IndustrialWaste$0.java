/*
 * Builds the IndustrialWaste terrain by turning the parent height upside down and filling each
 * block column with ground materials. computeHeight returns 140 minus the parent height. prepare
 * instead calls the parent height directly and fills a band from 30 blocks below that height to 10
 * above it. Each block in the band is picked by a cumulative-chance walk over
 * biomeSettings.groundMaterials, which IndustrialWaste$1.initialize fills.
 * AboundenMine.controlFlag is read once per prepare call and chooses between this fill and a path
 * that can only place lava.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.generator.TerrainHeightGenerator;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.StoneMixSetting;

import java.util.Iterator;
import java.util.Random;

import org.bukkit.Material;

class IndustrialWaste$0 extends TerrainHeightGenerator {

   /**
    * Unseeded Random, so material and lava picks do not follow the world seed and differ between
    * runs.
    */
   private Random random2;
   final IndustrialWaste outer;

   IndustrialWaste$0(IndustrialWaste waste, EpicBiome biome, EpicBaseTerrainSettings terrainSettings, float heightScale, float heightOffset, float lakeDepth) {
      super(biome, terrainSettings, heightScale, heightOffset, lakeDepth);
      this.outer = waste;
      this.smoothed = false;
      this.random2 = new Random();
   }

   @Override
   public float computeHeight(int x, int z, float heightNorm, float variationTarget, float variationStretch, VoronoiNoise voronoiNoise, PerlinNoise biomePerlinNoise, EpicChunkSnapshot currentChunk) {
      // Higher parent heights give lower ground: a parent value of 90 gives 50, and a parent value
      // of 30 gives 110.
      return 140.0F - super.computeHeight(x, z, heightNorm, variationTarget, variationStretch, voronoiNoise, biomePerlinNoise, currentChunk);
   }

   @Override
   public void prepare(EpicChunkSnapshot currentChunk, int cx, int cz, int bx, int bz, int chunksPerSide, VoronoiNoise voronoiNoise, PerlinNoise biomePerlinNoise) {
      int controlFlag = AboundenMine.controlFlag;
      int realX = cx + bx;
      int realZ = cz + bz;
      // Calls the parent directly with unit norm, target and stretch, so the band follows the
      // parent height and not the 140 inversion above.
      float groundHeight = super.computeHeight(realX, realZ, 1.0F, 1.0F, 1.0F, voronoiNoise, biomePerlinNoise, currentChunk);

      // With groundHeight 64.5, y runs from 34 up to 74, because 74 < 74.5 holds, which is 41
      // blocks.
      for(int y = (int)groundHeight - 30; (float)y < groundHeight + 10.0F; ++y) {
         double chancePassed = 0.0D;
         // One roll in [0,1) per block; the walk below takes the first setting whose running total
         // of chances goes above it.
         double currentChance = this.random2.nextDouble();
         // With a nonzero flag the method returns in the first pass, so no block is filled and
         // only the 1-in-1400 lava at the base can be placed.
         if (controlFlag != 0) {
            if (this.random2.nextInt(1400) == 4) {
               currentChunk.setMaterial(bx, (int)groundHeight - 30, bz, Material.LAVA);
            }
            return;
         }

         boolean surfaced = false;
         Iterator iterator = this.biomeSettings.groundMaterials.iterator();

         while(iterator.hasNext()) {
            StoneMixSetting sms = (StoneMixSetting)iterator.next();
            chancePassed += sms.chance;
            // With chances 0.2, 0.2, 0.2 and a roll of 0.45, the running totals are 0.2, 0.4 and
            // 0.6, so the third setting is chosen.
            if (chancePassed > currentChance) {
               surfaced = true;
               currentChunk.setBlockData(bx, y, bz, sms.material, sms.data);
               break;
            }
         }

         StoneMixSetting fallback;
         // This is reached when the chances add up to no more than the roll, for example a total
         // of 0.8 with a roll of 0.9, or when the list is empty; the first setting is then used.
         if (!surfaced) {
            // An empty list gets a single stone entry at full chance and the settings are saved,
            // so get(0) below has an element and the repair stays.
            if (this.biomeSettings.groundMaterials.size() == 0) {
               this.biomeSettings.groundMaterials.add(new StoneMixSetting(Material.STONE, (byte)0, 1.0D));
               this.outer.saveSettings();
            }

            fallback = (StoneMixSetting)this.biomeSettings.groundMaterials.get(0);
            currentChunk.setBlockData(bx, y, bz, fallback.material, fallback.data);
         }
      }

      // Lava at the base of the band only after a full fill, and only when that base is below 100.
      if (controlFlag == 0 && groundHeight - 30.0F < 100.0F && this.random2.nextInt(1400) == 4) {
         currentChunk.setMaterial(bx, (int)groundHeight - 30, bz, Material.LAVA);
      }

   }
}
