/*
 * Defines a grassland biome by returning a humid, forest-surfaced settings profile. The profile
 * turns off caves, rivers and ores, and builds a four-block overlay: dirt and grass on top, stone
 * and cobblestone beneath, and oak leaves. The biome also supplies a terrain generator tied to
 * itself and a tree provider with one very rare weighted entry.
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class GrasslandBiome extends Biome2 {
   public GrasslandBiome(EpicWorld context) {
      super(context);
   }

   public String getSettingsName() {
      return SerializedEnchantment.decrypt("");
   }

   public BiomeConfig createSettings() {
      return new BiomeProfile() {
         public TerrainPreset getSourceType() {
            return TerrainPreset.HUMID;
         }

         public BiomeCategory getCategory() {
            return BiomeCategory.GRASSLAND;
         }

         public BiomeSurface getSurface() {
            return BiomeSurface.FOREST;
         }

         public List<BiomeFeature> getLayers() {
            // The three vanilla biome weights sum to 1.0: plains 0.7, badlands 0.15 and jungle
            // 0.15.
            return Arrays.asList(new BiomeFeature(org.bukkit.block.Biome.PLAINS, 0.7D), new BiomeFeature(org.bukkit.block.Biome.BADLANDS, 0.15D), new BiomeFeature(org.bukkit.block.Biome.JUNGLE, 0.15D));
         }

         public List<String> getColors() {
            return Arrays.asList(TextKeysB.decode(""));
         }

         public void configure() {
            this.setCavesEnabled(false);
            this.setRiversEnabled(false);
            this.setVegetationEnabled(true);
            this.setOresEnabled(false);
            // The overlay is reset before it is configured, so the settings below build on a known
            // starting state.
            this.overlaySettings.reset();
            this.overlaySettings.setThickness(4);
            this.overlaySettings.setEnabled(true);
            BlockChoice dirt = new BlockChoice(Material.DIRT, 1, 3);
            dirt.heightConditions = new ArrayList<>();
            // The dirt entry only qualifies where the height filter admits y from 60 to 255, so
            // grass alone covers lower ground.
            dirt.heightConditions.add(new HeightRangeFilter(60, 255));
            this.overlaySettings.getTopLayers().addWeighted(dirt, 1.0D, 1);
            this.overlaySettings.getTopLayers().addWeighted(new BlockChoice(Material.GRASS_BLOCK), 1.0D, 5);
            // Clearing first keeps the subsurface to exactly the three entries added next, whose
            // weights 0.4, 0.3 and 0.3 sum to 1.0.
            this.overlaySettings.getSubsurfaceLayers().clear();
            this.overlaySettings.getSubsurfaceLayers().addWeighted(new BlockChoice(Material.STONE), 0.4D, 5);
            this.overlaySettings.getSubsurfaceLayers().addWeighted(new BlockChoice(Material.STONE, Integer.valueOf(5)), 0.3D, 5);
            this.overlaySettings.getSubsurfaceLayers().addWeighted(new BlockChoice(Material.COBBLESTONE), 0.3D, 5);
            // These literals are the float values 0.3 and 0.6 widened to double.
            this.overlaySettings.setLeaves(new BlockChoice(Material.OAK_LEAVES, 0.30000001192092896D, 0.6000000238418579D));
            this.overlaySettings.setLeafCount(16);
         }
      };
   }

   public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
      // The settings argument is not used, and each call builds a new BiomeContext around this
      // biome.
      return new BiomeTerrainGenerator(this, new BiomeContext(this));
   }

   public PlantFeature getTreeProvider() {
      return new PlantFeature(this.getTransformer(), this.getEnvironment()) {
         public HashMap<String, Double> getWeights() {
            // A new map is built through an instance initializer on every call, so callers may
            // change it without affecting later calls.
            return new HashMap<String, Double>() {
               {
                  this.put(ConstantStringDecoder.decode(""), 2.0E-4D);
               }
            };
         }
      };
   }
}
