package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public class RiverWorldType extends WorldConfig {
   public RiverWorldType(WorldContext context) {
      super(context);
   }

   @Override
   public String getDisplayName() {
      return StringPoolI.decodeString("");
   }

   public BiomeConfig createRiverConfig() {
      return new BiomeConfig() {
         @Override
         public TerrainType getTerrainType() {
            return TerrainType.CUSTOM;
         }

         @Override
         public BiomeType getBiomeType() {
            return BiomeType.RIVER;
         }

         @Override
         public BiomeCategory getBiomeCategory() {
            return BiomeCategory.FOREST;
         }

         @Override
         public List<BiomeFeature> getBiomes() {
            return Arrays.asList(new BiomeFeature(Biome.RIVER,1.0));
         }

         @Override
         public List<String> getDescription() {
            return Arrays.asList(BiomeSetting.decodeString(""));
         }

         @Override
         public void applyDefaults() {
            setBiome(Biome.RIVER);
            setFrozen(false);
            setWet(true);
            setSmooth(true);
            setDecorated(true);
            this.overlaySettings.setEnabled(false);
            this.overlaySettings.getBlockTable().addWithChance(new BlockPlacement(Material.TALL_GRASS),0.001953125);
         }
      };
   }

   @Override
   public TerrainGeneratorBase createGenerator(WorldGenSettings generatorSettings) {
      return new NoiseChunkGenerator(this, new WorldGenContext(this));
   }

   @Override
   public BiomeSource createBiomeSource() {
      return new BiomeSource(this.getContext(),this.getBlockConfig(),this) {
         @Override
         public HashMap<String, Double> getWeights() {
            return new HashMap<String, Double>() {{
               put(StringDecoder.decodeString(""), 1.0);
            }};
         }
      };
   }

   @Override
   public WorldConfig getBaseType() {
      return this;
   }

   @Override
   public WorldGenSettings createSettings() {
      return this.createRiverConfig();
   }
}
