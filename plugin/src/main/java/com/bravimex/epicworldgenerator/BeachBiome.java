/*
 * Supplies a beach biome preset built from anonymous subclasses that each override a few fixed
 * values. getSettings returns a config whose applyDefaults refills the beach, surface, slab and
 * plant overlays and turns trees off. createTerrainGenerator returns a BiomeSource that limits
 * structures to a Y band around sea level. createFeatureGenerator returns a StructurePlacer that
 * loads structure configs in sea-level-relative height bands and tunes each one. Every sea-level
 * bound is read from getWorldSettings() when those methods run, so the values follow the world's
 * configured sea level.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.block.Biome;

import com.bravimex.epicworldgenerator.structures.BlockStore;
import com.bravimex.epicworldgenerator.structures.StructureConfig;

public final class BeachBiome extends WorldConfig {

   public BeachBiome(WorldContext context) {
      super(context);
   }

   @Override
   public String getName() {
      return WorldGenScheduler.flipChars("");
   }

   @Override
   public BiomeConfig getSettings() {
      // Each getter of this config returns a constant; only applyDefaults changes state, and it
      // does so through the config's own overlaySettings.
      return new BiomeConfig() {
         @Override
         public TerrainType getTerrainType() {
            return TerrainType.CUSTOM;
         }

         @Override
         public BiomeType getBiomeType() {
            return BiomeType.AQUATIC;
         }

         @Override
         public BiomeCategory getCategory() {
            return BiomeCategory.HUMID;
         }

         @Override
         public List<BiomeFeature> getVanillaBiomes() {
            return Arrays.asList(new BiomeFeature[]{new BiomeFeature(Biome.BEACH, 1.0D)});
         }

         @Override
         public List<String> getTextEntries() {
            return Arrays.asList(new String[]{BiomeStrings.decodeString("")});
         }

         @Override
         public void applyDefaults() {
            this.setOverlayEnabled(true);
            this.setHeightBlending(false);
            // Clearing before adding makes the layers below replace the current beach layers
            // instead of being appended after them; the surface and slab lists are cleared the
            // same way further down.
            this.overlaySettings.getBeachBlocks().clear();
            // The five chances sum to 1.0 (0.45 + 0.25 + 0.15 + 0.05 + 0.1). A TreeMap without a
            // comparator orders keys by natural ordering, so BlockPlacement has to be comparable,
            // and two placements that compare as equal would keep only the later put.
            this.overlaySettings.getBeachBlocks().addLayer(new TreeMap<BlockPlacement, Double>() {
               {
                  this.put(new BlockPlacement(Material.STONE, 0, 0, 200), 0.45D);
                  this.put(new BlockPlacement(Material.COBBLESTONE, 0, 0, 200), 0.25D);
                  this.put(new BlockPlacement(Material.DIRT, 0, 0, 200), 0.15D);
                  this.put(new BlockPlacement(Material.COBBLESTONE_STAIRS, 0, 0, 200), 0.05D);
                  this.put(new BlockPlacement(Material.STONE, 5, 0, 200), 0.1D);
               }
            });
            this.overlaySettings.getSurfaceBlocks().clear();
            this.overlaySettings.getSurfaceBlocks().addLayer(new TreeMap<BlockPlacement, Double>() {
               {
                  // Sandstone and sand split this layer evenly, both bounded by sea level and sea
                  // level + 1; with a sea level of 63 the bounds are 63 and 64.
                  this.put(new BlockPlacement(Material.SANDSTONE, 0, BeachBiome.this.getWorldSettings().getSeaLevel(), BeachBiome.this.getWorldSettings().getSeaLevel() + 1), 0.5D);
                  this.put(new BlockPlacement(Material.SAND, 0, BeachBiome.this.getWorldSettings().getSeaLevel(), BeachBiome.this.getWorldSettings().getSeaLevel() + 1), 0.5D);
               }
            });
            this.overlaySettings.getSurfaceBlocks().addLayer(new TreeMap<BlockPlacement, Double>() {
               {
                  this.put(new BlockPlacement(Material.CYAN_TERRACOTTA, 2.3D, 99.0D), 1.0D);
               }
            });
            this.overlaySettings.getSurfaceBlocks().addLayer(new TreeMap<BlockPlacement, Double>() {
               {
                  // These three chances also sum to 1.0 (0.4 + 0.3 + 0.3).
                  this.put(new BlockPlacement(Material.STONE, 0, 1.3D, 1.7D), 0.4D);
                  this.put(new BlockPlacement(Material.COBBLESTONE, 0, 1.3D, 1.7D), 0.3D);
                  this.put(new BlockPlacement(Material.STONE, 5, 1.3D, 1.7D), 0.3D);
               }
            });
            this.overlaySettings.getSurfaceBlocks().addLayer(new TreeMap<BlockPlacement, Double>() {
               {
                  this.put(new BlockPlacement(Material.GRAVEL, 1, BeachBiome.this.getWorldSettings().getSeaLevel(), BeachBiome.this.getWorldSettings().getSeaLevel() + 1), 1.0D);
               }
            });
            this.overlaySettings.getSurfaceBlocks().addLayer(new TreeMap<BlockPlacement, Double>() {
               {
                  // With a sea level of 63 this range runs from 64, the upper bound used by the
                  // sand and gravel layers, to 256.
                  this.put(new BlockPlacement(Material.GRASS_BLOCK, 1, BeachBiome.this.getWorldSettings().getSeaLevel() + 1, 256), 1.0D);
               }
            });
            this.overlaySettings.getSurfaceBlocks().addLayer(new TreeMap<BlockPlacement, Double>() {
               {
                  this.put(new BlockPlacement(Material.STONE, 0, 1.3D, 1.7D), 0.45D);
               }
            });
            this.overlaySettings.getSlabBlocks().clear();
            this.overlaySettings.getSlabBlocks().add(new BlockPlacement(Material.SANDSTONE_SLAB, BeachBiome.this.getWorldSettings().getSeaLevel(), BeachBiome.this.getWorldSettings().getSeaLevel() + 1), 0.6D);
            this.overlaySettings.setLeavesBlock((BlockPlacement)null);
            // 1.0F / 512.0F is a power-of-two fraction, so the float is exact and widens to
            // 0.001953125.
            this.overlaySettings.getPlantBlocks().add(new BlockPlacement(Material.FERN), (double)(1.0F / 512.0F));
            this.overlaySettings.getPlantBlocks().add(new BlockPlacement(Material.GRASS, 0.0D, 1.7D), 0.25D);
            this.overlaySettings.getPlantBlocks().add(new BlockPlacement(Material.BROWN_MUSHROOM, 0, 0.0D, 1.7D), 0.01D);
            this.setTreesEnabled(false);
            // The offset is added to the current value rather than set, so each further
            // applyDefaults call raises it by another 3, unlike the overlay lists, which are
            // cleared first.
            this.setHeightOffset(this.getHeightOffset() + 3);
            this.overlaySettings.setSpawnLillypads(true);
         }
      };
   }

   @Override
   public TerrainGeneratorBase createDecorator(WorldGenSettings settings) {
      // Builds the TerrainGenerator over this biome together with a new WorldGenContext created
      // from it.
      return new TerrainGenerator(this, new WorldGenContext(this));
   }

   @Override
   public BiomeSource createTerrainGenerator() {
      return new BiomeSource(this.getContext(), this.getBiomeData(), this) {
         @Override
         public HashMap<String, Double> getStructureChances() {
            // Double-brace initialization makes an anonymous HashMap subclass holding one
            // structure key with chance 0.0025.
            return new HashMap<String, Double>() {
               {
                  this.put(LegacyWorldData.decodeString(""), 0.0025D);
               }
            };
         }

         @Override
         public int getMinY() {
            // Five blocks below sea level, for example 58 for a sea level of 63.
            return BeachBiome.this.getWorldSettings().getSeaLevel() - 5;
         }

         @Override
         public int getMaxY() {
            // The sum is computed in double and truncated by the cast; base height 64 and height
            // scale 1.5 give 64 + 100.5 = 164.5, returned as 164.
            return (int)((double)this.terrain.getBaseHeight() + 67.0D * this.terrain.getHeightScale());
         }

         @Override
         public void configure(StructureConfig config) {
            config.setBlocksRequiredUnderneath(Arrays.asList(new Material[]{Material.GRASS_BLOCK, Material.STONE, Material.COBBLESTONE, Material.DEAD_BUSH}));
            config.setFixFlyingRoots(false);
            config.setSpawnUnderWater(true);
            config.setAllowRotation(false);
         }
      };
   }

   @Override
   public StructurePlacer createFeatureGenerator() {
      return new StructurePlacer(this.getContext(), this.getBiomeData()) {
         @Override
         public List<StructureConfig> getStructures() {
            // loadConfigs is called four times and the later results are appended to the first
            // returned list, so that list must accept addAll. The bands relative to sea level are
            // -20 to +20, -5 to -3, -7 to -5 and -20 to +20.
            List list;
            (list = StructureConfig.loadConfigs(BiomeEntryBase.decodeString(""), 0.05D, BeachBiome.this.getWorldSettings().getSeaLevel() - 20, BeachBiome.this.getWorldSettings().getSeaLevel() + 20)).addAll(StructureConfig.loadConfigs(BlockStore.decodeString(""), 1.0D, BeachBiome.this.getWorldSettings().getSeaLevel() - 5, BeachBiome.this.getWorldSettings().getSeaLevel() - 3));
            list.addAll(StructureConfig.loadConfigs(BiomeEntryBase.decodeString(""), 0.3333333333333333D, BeachBiome.this.getWorldSettings().getSeaLevel() - 7, BeachBiome.this.getWorldSettings().getSeaLevel() - 5));
            list.addAll(StructureConfig.loadConfigs(BlockStore.decodeString(""), 1.0D, BeachBiome.this.getWorldSettings().getSeaLevel() - 20, BeachBiome.this.getWorldSettings().getSeaLevel() + 20));
            return list;
         }

         @Override
         public void configure(StructureConfig config) {
            // super.configure runs first so each setter below overrides whatever the base placer
            // set.
            super.configure(config);
            config.setMaxSlope(20.0D);
            // A name matching the BiomeEntryBase string gets type 1 even if it also matches the
            // BlockStore string; a name matching only the latter gets type 3; any other keeps the
            // type left by super.configure.
            if (!config.getName().contains(BiomeEntryBase.decodeString(""))) {
               if (config.getName().contains(BlockStore.decodeString(""))) {
                  config.setType(3);
               }
            } else {
               config.setType(1);
            }

            config.setMinSlope(0.0D);
            config.setBlocksRequiredUnderneath(Arrays.asList(new Material[]{Material.GRASS_BLOCK, Material.STONE, Material.DIRT, Material.COBBLESTONE}));
            config.setSnapToXGrid(-1);
            config.setSnapToYGrid(-1);
            config.setAllowRotation(false);
            config.setSpawnUnderWater(true);
         }
      };
   }
}
