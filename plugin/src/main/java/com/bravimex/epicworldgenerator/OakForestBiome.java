/*
 * Defines the "Oak Forest" biome for the world generator. `createSettings` returns a profile that
 * fixes the preset, category, surface, vanilla biome layers and colour. Its `configure` fills the
 * overlay with surface, floor and stone block choices and an oak-leaves cover. The biome also
 * supplies a forest terrain generator and a tree provider whose only tree chance is "stoneForest".
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class OakForestBiome extends Biome2 {
   public OakForestBiome(EpicWorld epicWorld) {
      super(epicWorld);
   }

   @Override
   public String getSettingsName() {
      return "Oak Forest";
   }

   @Override
   public BiomeConfig createSettings() {
      return new BiomeProfile() {
         @Override
         public TerrainPreset getSourceType() {
            return TerrainPreset.HUMID;
         }

         @Override
         public BiomeCategory getCategory() {
            return BiomeCategory.AQUATIC;
         }

         @Override
         public BiomeSurface getSurface() {
            return BiomeSurface.HUMID;
         }

         @Override
         public List<BiomeFeature> getLayers() {
            // The three layer weights sum to 1.0, with plains taking 0.7 and savanna and forest
            // 0.15 each.
            return Arrays.asList(new BiomeFeature(Biome.PLAINS, 0.7D), new BiomeFeature(Biome.SAVANNA, 0.15D), new BiomeFeature(Biome.FOREST, 0.15D));
         }

         @Override
         public List<String> getColors() {
            return Arrays.asList("#184801");
         }

         @Override
         public void configure() {
            // The overlay is reset before any block lists are filled, and the stone list is
            // cleared separately below before its three entries are added.
            this.overlaySettings.reset();
            this.overlaySettings.setDepth(4);
            BlockChoice block;
            (block = new BlockChoice(Material.DIRT, 1, 3)).heightConditions = new ArrayList<>();
            // The dirt choice gets its own new condition list holding one 60–255 range before it
            // is added to the surface blocks.
            block.heightConditions.add(new HeightCondition(60, 255));
            this.overlaySettings.getSurfaceBlocks().addBlock(block, 1.0D, 1);
            this.overlaySettings.getSurfaceBlocks().addBlock(new BlockChoice(Material.SAND, 0, 57, 58), 0.5D, 2);
            this.overlaySettings.getSurfaceBlocks().addBlock(new BlockChoice(Material.SAND, 0, 53, 57), 1.0D, 3);
            this.overlaySettings.getSurfaceBlocks().addBlock(new BlockChoice(Material.GRASS_BLOCK), 1.0D, 5);
            this.overlaySettings.getFloorBlocks().addBlock(new BlockChoice(Material.SAND), 1.0D, 1);
            this.overlaySettings.getStoneBlocks().clear();
            // The three stone entries' weights, 0.4, 0.3 and 0.3, sum to 1.0.
            this.overlaySettings.getStoneBlocks().addBlock(new BlockChoice(Material.STONE), 0.4D, 5);
            this.overlaySettings.getStoneBlocks().addBlock(new BlockChoice(Material.STONE, Integer.valueOf(5)), 0.3D, 5);
            this.overlaySettings.getStoneBlocks().addBlock(new BlockChoice(Material.COBBLESTONE), 0.3D, 5);
            this.overlaySettings.setCoverBlock(new BlockChoice(Material.OAK_LEAVES, (double)0.3F, (double)0.6F));
            this.overlaySettings.setCoverAmount(16);
         }
      };
   }

   @Override
   public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
      // Builds a new `ForestTerrainGenerator` with a fresh `BiomeContext` on each call, without
      // using the settings argument.
      return new ForestTerrainGenerator(this, new BiomeContext(this));
   }

   @Override
   public PlantFeature getTreeProvider() {
      return new PlantFeature(this.getWorld(), this.getBiomeSettings()) {
         @Override
         public HashMap<String, Double> getTreeChances() {
            return new HashMap<String, Double>() {
               {
                  // A single tree type with a chance equal to 1/170, set through an anonymous
                  // `HashMap` subclass that is rebuilt on every call.
                  this.put("stoneForest", 0.0058823529411764705);
               }
            };
         }
      };
   }
}
