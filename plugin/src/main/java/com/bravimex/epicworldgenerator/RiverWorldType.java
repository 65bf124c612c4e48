/*
 * Defines a river biome type whose settings, terrain generator and tree provider are each built
 * fresh on every request. Its settings come from an anonymous profile that marks the biome as a
 * custom river preset over a forest surface. That profile sets it wet, unfrozen, smoothed and
 * decorated, with the overlay turned off.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public class RiverWorldType extends Biome2 {
   public RiverWorldType(EpicWorld context) {
      super(context);
   }

   @Override
   public String getDisplayName() {
      return StringPoolI.decodeString("");
   }

   public BiomeConfig createRiverConfig() {
      return new BiomeProfile() {
         @Override
         public TerrainPreset getSourceType() {
            return TerrainPreset.CUSTOM;
         }

         @Override
         public BiomeCategory getCategory() {
            return BiomeCategory.RIVER;
         }

         @Override
         public BiomeSurface getSurface() {
            return BiomeSurface.FOREST;
         }

         @Override
         public List<BiomeFeature> getLayers() {
            // A single layer of Biome.RIVER at weight 1.0, so the whole area uses that one biome.
            return Arrays.asList(new BiomeFeature(Biome.RIVER,1.0));
         }

         @Override
         public List<String> getColors() {
            return Arrays.asList(BiomeSetting.decodeString(""));
         }

         @Override
         public void configure() {
            setBiome(Biome.RIVER);
            setFrozen(false);
            setWet(true);
            setSmooth(true);
            setDecorated(true);
            this.overlaySettings.setEnabled(false);
            // Tall grass gets chance 0.001953125, that is 1/512. addWithChance files it at level 3
            // or 5 depending on whether the placement counts as a floor, even though the overlay
            // itself stays disabled.
            this.overlaySettings.getBlockTable().addWithChance(new BlockChoice(Material.TALL_GRASS),0.001953125);
         }
      };
   }

   @Override
   public TerrainFeature createTerrainGenerator(BiomeConfig generatorSettings) {
      // Each call builds a new generator bound to this type and a new BiomeContext.
      return new NoiseChunkGenerator(this, new BiomeContext(this));
   }

   @Override
   public PlantFeature getTreeProvider() {
      return new PlantFeature(this.getWorld(),this.getBlockConfig(),this) {
         @Override
         public HashMap<String, Double> getWeights() {
            // A new single-entry map is built on every call, giving its one tree weight 1.0.
            return new HashMap<String, Double>() {{
               put(StringDecoder.decodeString(""), 1.0);
            }};
         }
      };
   }

   @Override
   public Biome2 getBaseType() {
      // Returning this makes the type its own base type.
      return this;
   }

   @Override
   public BiomeConfig createSettings() {
      return this.createRiverConfig();
   }
}
