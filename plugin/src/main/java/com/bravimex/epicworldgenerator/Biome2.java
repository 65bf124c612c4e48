/*
 * Abstract base for a world-generation biome. It claims the next slot in its EpicWorld's biome
 * list, builds its BiomeConfig, stores that config as JSON under the world folder, and then takes
 * part in chunk generation. init must run first. It calls setupSettings, which loads saved
 * settings when EpicWorldGenerator.isLive() is true and otherwise takes subclass defaults, and
 * which creates the tree and decoration providers whose lists are merged into ewgObjects. During
 * generation, buildColumn fills one column with weighted ground materials, water and lava, and
 * placeStructures scatters trees and decorations from ewgObjects. The native methods hand work to
 * a lazily created BiomeChunkGenerator when the settings ask for it.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeBridge;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.Structure;
import com.bravimex.epicworldgenerator.structures.StructureObject;
import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import com.bravimex.epicworldgenerator.structures.StructureProvider;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class Biome2 implements Serializable {
   public static String decrypt(String s) { return s; }
   private EpicWorld ewgWorld;
   private int id;
   private CompositeTerrainProvider terrain;
   private ErrorMessages overlay;
   private ObjectProvider treeProvider;
   private ObjectProvider decoProvider;
   private Biome2 river;
   private BiomeConfig biomeSettings;
   /**
    * Holds decoration entries followed by tree entries, rebuilt by init. placeStructures and
    * placeTree walk it in this order, so earlier entries get the first chance at each column.
    */
   private ArrayList<StructureSettings2> ewgObjects;
   /**
    * Cached wrapper from resolveNativeBiome; it stays null until the first native call.
    */
   private BiomeChunkGenerator nativeBiome;

   public abstract String getSettingsName();

   public abstract BiomeConfig createSettings();

   public abstract TerrainFeature createTerrainGenerator(BiomeConfig biomeSettings);

   /**
    * A null world skips registration, so every field stays unset until init is called.
    */
   public Biome2(EpicWorld world) {
      if (world != null) {
         this.init(world);
      }

   }

   public void init(EpicWorld world) {
      // Runs for enabled biomes, and for every biome once the first run is over. A biome that is
      // disabled on the first run stays unregistered, with null settings.
      if (world.isBiomeEnabled(this) || !world.isFirstRun()) {
         this.ewgWorld = world;
         // Takes the world's next free biome slot and uses its index as the id. With index 3, the
         // biome lands in slot 3, gets id 3, and the index becomes 4.
         this.getWorld().getBiomeList()[this.getWorld().getBiomeIndex()] = this;
         this.id = this.getWorld().getBiomeIndex();
         this.getWorld().setBiomeIndex(this.getWorld().getBiomeIndex() + 1);
         // setupSettings also creates treeProvider and decoProvider, which the object list below
         // reads, so this call must stay before that list is built.
         this.setBiomeSettings(this.setupSettings());
         TerrainFeature t = this.createTerrainGenerator(this.biomeSettings);
         // Guarantees at least one terrain type by adding the generator's own type, but only when
         // the configured list is empty.
         if (this.getBiomeSettings().getTerrainSettings().getTerrainTypes().isEmpty()) {
            this.biomeSettings.getTerrainSettings().getTerrainTypes().add(t.getTerrainType());
         }

         this.overlay = this.getBiomeSettings().getOverlaySettings();
         this.ewgObjects = new ArrayList<>();
         if (this.decoProvider != null && this.decoProvider.getObjects() != null) {
            this.ewgObjects.addAll(this.decoProvider.getObjects());
         }

         if (this.treeProvider != null && this.treeProvider.getObjects() != null) {
            this.ewgObjects.addAll(this.treeProvider.getObjects());
         }

         if (this.overlay == null) {
            this.overlay = new BiomeOverlay();
         }

         // The base getRiverBiome returns this biome, so without an override a biome is its own
         // river.
         if (!this.isRiverBiome()) {
            this.river = this.getRiverBiome();
         }

         // saveSettings and writeSettings write the same JSON file; only saveSettings also pushes
         // the settings to the native bridge. Block types are assigned from the overlay settings
         // after both writes.
         this.saveSettings(this.getWorld().getBukkitWorld());
         this.writeSettings();
         this.getBiomeSettings().getOverlaySettings().assignBlockTypes();
      }

   }

   public void initTerrain() {
      this.terrain = new CompositeTerrainProvider(this);
   }

   public BiomeCategory getBiomeType() {
      return this.getBiomeSettings().getBiomeType();
   }

   /**
    * Creates the wrapper on the first call only. Later calls return the cached wrapper and ignore
    * defaultBiome.
    */
   public BiomeChunkGenerator resolveNativeBiome(Biome defaultBiome) {
      if (this.nativeBiome == null) {
         this.nativeBiome = EpicWorldGenerator.getNativeBridge().createBiomeWrapper(this, defaultBiome);
         return this.nativeBiome;
      } else {
         return this.nativeBiome;
      }
   }

   public WorldSettings getWorldGenSettings() {
      return this.getWorld().getConfig();
   }

   /**
    * True only when the class is exactly JungleHillsBiome, not a subclass of it. The result picks
    * the custom rather than the default settings folder.
    */
   public boolean isCustom() {
      if (this.getClass() == JungleHillsBiome.class) {
         return true;
      } else {
         return false;
      }
   }

   public boolean isAquatic() {
      if (this.biomeSettings.getBiomeType() == BiomeCategory.AQUATIC) {
         return true;
      } else {
         return false;
      }
   }

   public boolean isSpecialBiome() {
      return this instanceof FloatingIslandBiome || this instanceof DeepOceanBiome;
   }

   /**
    * Writes to <world folder>/settings/biomes/<custom|default>/<settings name>.json, creating the
    * folder and an empty file as needed. An IOException from createNewFile is printed and the save
    * still goes on. Both providers must be non-null here, unlike in writeSettings.
    */
   public void saveSettings(World world) {
      boolean isCustom = this.isCustom();
      File biomeFolder = new File(world.getWorldFolder().getAbsoluteFile() + "/settings/biomes/" + (isCustom ? "custom" : "default"));
      File biomeF = new File(biomeFolder.getAbsoluteFile() + "/" + this.getSettingsName() + ".json");
      if (!biomeFolder.exists()) {
         biomeFolder.mkdirs();
      }

      if (!biomeF.exists()) {
         try {
            biomeF.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      // The current tree and structure lists are copied into the settings before the reflective
      // snapshot, so the saved file includes them.
      ReflectiveStateCopy fs = new ReflectiveStateCopy();
      this.biomeSettings.setCustomTrees(this.treeProvider.getObjects());
      this.biomeSettings.setCustomStructures(this.decoProvider.getObjects());
      fs.copyFieldsFrom(this.biomeSettings);
      this.biomeSettings.applyToNativeBridge();
      ConfigStore.saveIfLive(biomeF.getAbsolutePath(), fs);
   }

   /**
    * Uses the same file and snapshot as saveSettings, but a null provider yields a null list and
    * the native bridge is not updated. buildColumn calls it after inserting a default ground
    * material.
    */
   public void writeSettings() {
      World world = this.getWorld().getBukkitWorld();
      boolean isCustom = this.isCustom();
      File biomeFolder = new File(world.getWorldFolder().getAbsoluteFile() + "/settings/biomes/" + (isCustom ? "custom" : "default") + "/");
      File biomeF = new File(biomeFolder.getAbsoluteFile() + "/" + this.getSettingsName() + ".json");
      if (!biomeFolder.exists()) {
         biomeFolder.mkdirs();
      }

      if (!biomeF.exists()) {
         try {
            biomeF.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      ReflectiveStateCopy fs = new ReflectiveStateCopy();
      this.biomeSettings.setCustomTrees(this.treeProvider == null ? null : this.treeProvider.getObjects());
      this.biomeSettings.setCustomStructures(this.decoProvider == null ? null : this.decoProvider.getObjects());
      fs.copyFieldsFrom(this.biomeSettings);
      ConfigStore.saveIfLive(biomeF.getAbsolutePath(), fs);
   }

   /**
    * Scans the chunk's 256 columns for a tree entry that passes the slope, density and height
    * checks. It returns that entry only when the entry had no structure after the file-name lookup
    * and the DECO registry holds an array under its name, in which case element 0 is attached.
    * Otherwise it returns null, including at once for chunks inside any flat area.
    */
   public StructureSettings2 placeTree(int x, int y, int z, Random rand, Material matUnder) {
      // The arithmetic shift floors, so x = -1 gives chunk -1 and x = 17 gives chunk 1.
      int chunkX = x >> 4;
      int chunkZ = z >> 4;
      for (BiomeOverlay2 area : this.getWorld().getConfig().getFlatAreas()) {
         if (area.affectsChunk(chunkX, chunkZ)) {
            return null;
         }
      }

      for (int localX = 0; localX < 16; ++localX) {
         for (int localZ = 0; localZ < 16; ++localZ) {
            double RD = rand.nextDouble();
            Iterator<StructureSettings2> objectIterator = this.ewgObjects.iterator();

            while (objectIterator.hasNext()) {
               StructureSettings2 obj = objectIterator.next();
               if (obj != null && obj.getType() == StructureType.TREES) {
                  int finalX = localX + x;
                  int finalZ = localZ + z;
                  this.getWorld().getChunkProvider();
                  // The column's slope comes from the chunk provider's cached noise table for this
                  // chunk. The entry qualifies only when that slope lies within its slope range
                  // and a second roll beats its density.
                  float noiseVal = HeightGradientUtil.maxNeighborDelta(localX, localZ, (float[]) this.getWorld().getChunkProvider().noiseTbl.get(chunkX, chunkZ));
                  if (obj.getMaxSlope() >= noiseVal && obj.getMinSlope() <= noiseVal && rand.nextDouble() < obj.getDensity()) {
                     if (obj.isSpawnOnGround()) {
                        if (y > obj.getMaxY()) {
                           continue;
                        }

                        if (y < obj.getMinY()) {
                           continue;
                        }
                     } else {
                        // Requires getMaxY() to be above getMinY(), since Random.nextInt rejects a
                        // bound of zero or less.
                        y = rand.nextInt(obj.getMaxY() - obj.getMinY()) + obj.getMinY();
                     }

                     // An empty or missing list of required blocks accepts any matUnder.
                     if (obj.getBlocksRequiredUnderneath() == null || obj.getBlocksRequiredUnderneath().isEmpty() || obj.getBlocksRequiredUnderneath().contains(matUnder)) {
                        obj.setStructureObject(StructureRegistry.structuresByFileName.get(obj.getName()));
                     }

                     if (obj.getStructureObject() == null) {
                        StructureRegistry.getStructuresByType(StructureType.DECO);
                        StructureObject[] so;
                        if ((so = (StructureObject[]) StructureRegistry.getStructuresByType(StructureType.DECO).get(obj.getName())) != null) {
                           obj.setStructureObject(so[0]);
                           return obj;
                        }
                     }
                  }
               }
            }
         }
      }

      return null;
   }

   /**
    * Returns null when the folder or the file is missing, which makes setupSettings fall back to
    * defaults. When the world settings' plugin version starts with "8", the file is read directly.
    * Otherwise the three-argument read is tried first, and on any exception the file is read in
    * the SettingsLoader format and converted by toBiomeSettings.
    */
   public BiomeConfig loadSettings() {
      World world = this.getWorld().getBukkitWorld();
      boolean isCustom = this.isCustom();
      File biomeFolder = new File(world.getWorldFolder().getAbsoluteFile() + "/settings/biomes/" + (isCustom ? "custom" : "default") + "/");
      File biomeF = new File(biomeFolder.getAbsoluteFile() + "/" + this.getSettingsName() + ".json");
      if (!biomeFolder.exists()) {
         return null;
      } else if (!biomeF.exists()) {
         return null;
      } else {
         if (!this.getWorld().getSettings().getPluginVersion().startsWith("8")) {
            try {
               return ConfigStore.readFile(biomeF.getAbsolutePath(), BiomeConfig.class, false);
            } catch (Exception e) {
               return this.loadSettingsFile(biomeF.getAbsolutePath());
            }
         } else {
            return ConfigStore.readFile(biomeF.getAbsolutePath(), BiomeConfig.class);
         }
      }
   }

   public BiomeConfig loadSettingsFile(String biomeF) {
      SettingsLoader ewgSet = ConfigStore.readFile(biomeF, SettingsLoader.class);
      return ewgSet.toBiomeSettings();
   }

   /**
    * The return value is the native-painting flag alone. It is true even when isLive() is false
    * and nothing was painted.
    */
   public boolean populateNative(int worldX, int worldZ, NativeChunk canvas, int sizeX, int sizeZ) {
      if (this.biomeSettings.isUseNativePainting()) {
         BiomeChunkGenerator genBiome = this.resolveNativeBiome(this.getBiomeSettings().getNativeBiome());
         if (EpicWorldGenerator.isLive()) {
            genBiome.applySurface(worldX, worldZ, canvas, sizeX, sizeZ);
         }
      }

      return this.biomeSettings.isUseNativePainting();
   }

   /**
    * Receives chunk coordinates from placeStructures; a true result makes that method skip all
    * custom placement.
    */
   public boolean placeNativeFeatures(BlockEditor canvas, int worldX, int worldZ) {
      if (this.biomeSettings.isUseNativeStructure()) {
         BiomeChunkGenerator genBiome = this.resolveNativeBiome(this.getBiomeSettings().getNativeBiome());
         genBiome.addDecorations(canvas, worldX, worldZ);
      }

      return this.biomeSettings.isUseNativeStructure();
   }

   public boolean hasNativePopulation() {
      return true;
   }

   /**
    * These base versions return null, which setupSettings turns into null custom tree and
    * structure lists.
    */
   public PlantFeature getTreeProvider() {
      return null;
   }

   public OverlayProvider getOverlayProvider() {
      return null;
   }

   public Biome2 getRiverBiome() {
      return this;
   }

   /**
    * Returns null when the biome is disabled on the first run. When live, saved settings win and both providers are
    * rebuilt from the saved lists. Otherwise defaults come from createSettings. Rivers are turned
    * off for color-mapped worlds and for ISLANDS biomes.
    */
   public BiomeConfig setupSettings() {
      if (!this.getWorld().isBiomeEnabled(this) && this.getWorld().isFirstRun()) {
         return null;
      } else {
         if (EpicWorldGenerator.isLive()) {
            this.biomeSettings = this.loadSettings();
            if (this.biomeSettings != null) {
               this.treeProvider = new StructureListStart(this.getWorld(), this.getBiomeSettings(), this.getBiomeSettings().getCustomTrees());
               this.decoProvider = new StructureListStart(this.getWorld(), this.getBiomeSettings(), this.getBiomeSettings().getCustomStructures());
               this.biomeSettings.getOverlaySettings().setEwgWorld(this.getWorld());
               return this.biomeSettings;
            }
         }

         // Reached when isLive() is false or no saved file was found. The profile is prepared and
         // ore generators are created before anything else reads the settings.
         BiomeConfig settings = this.createSettings();
         if (settings instanceof BiomeProfile) {
            ((BiomeProfile) settings).prepare();
         }

         if (settings.getGenerationSettings() == null) {
            settings.initOreGenerators(256);
         }

         this.biomeSettings = settings;
         // Decorations come from the overlay provider and trees from the tree provider. Each list
         // is then wrapped in a StructureListStart, which init merges into ewgObjects.
         ObjectProvider decoSource = this.getOverlayProvider();
         settings.setCustomStructures(decoSource == null ? null : decoSource.getObjects());
         decoSource = this.getTreeProvider();
         settings.setCustomTrees(decoSource == null ? null : decoSource.getObjects());
         settings.getOverlaySettings().setEwgWorld(this.getWorld());
         this.treeProvider = new StructureListStart(this.getWorld(), this.biomeSettings, settings.getCustomTrees());
         this.decoProvider = new StructureListStart(this.getWorld(), this.biomeSettings, settings.getCustomStructures());
         this.biomeSettings = settings;
         if (this.getWorld().hasColorMap() || this.getBiomeType() == BiomeCategory.ISLANDS) {
            this.biomeSettings.setUseRivers(false);
         }

         return settings;
      }
   }

   /**
    * The early exits run in this order: native features, more than 8 nearby loaded structure
    * objects, then any flat area covering the chunk. Each column can place at most one object. A
    * decoration ends the whole call, and other placements end it once the count equals the biome's
    * per-chunk maximum, which a maximum of zero or less never matches.
    */
   public void placeStructures(BlockEditor canvas, Random rand, int worldX, int worldZ, World world, PerlinNoise region, GenerationContext2 bio, float chance, float mainPartAvg) {
      int chunkX = worldX >> 4;
      int chunkZ = worldZ >> 4;
      if (this.placeNativeFeatures(canvas, chunkX, chunkZ)) {
         return;
      }

      if (StructureObject.loadedNearBy > 8) {
         return;
      }

      for (BiomeOverlay2 area : this.getWorld().getConfig().getFlatAreas()) {
         if (area.affectsChunk(chunkX, chunkZ)) {
            return;
         }
      }

      int curr = 0;

      for (int localX = 0; localX < 16; ++localX) {
         for (int localZ = 0; localZ < 16; ++localZ) {
            double RD;
            // Only columns whose roll is at most three times chance are tried; with chance 0.1
            // that is about 30% of columns. The same roll is reused below for objects that are
            // neither trees nor decorations.
            if ((RD = rand.nextDouble()) <= (double) (chance * 3.0F)) {
               Iterator<StructureSettings2> objectIterator = this.ewgObjects.iterator();

               while (objectIterator.hasNext()) {
                  StructureSettings2 obj = objectIterator.next();
                  if (obj != null) {
                     if (obj.getType() == StructureType.TREES) {
                        // Trees reroll and are dropped when the new roll exceeds the world's
                        // global tree modifier; other types pass the next check regardless.
                        RD = rand.nextDouble();
                     }

                     if (!(RD > this.getWorld().getConfig().getGlobalTreeModifier()) || obj.getType() != StructureType.TREES) {
                        int finalX = localX + worldX;
                        int finalZ = localZ + worldZ;
                        float noiseVal;
                        if (obj.getType() == StructureType.TREES) {
                           noiseVal = HeightGradientUtil.maxNeighborDelta(localX, localZ, (float[]) this.getWorld().getChunkProvider().noiseTbl.get(chunkX, chunkZ));
                        } else {
                           // objects with a grid spacing snap to the grid cell before the current one, plus their offset
                           finalX = obj.getSnapToXGrid() == -1 ? localX + worldX : ((int) Math.floor((localX + worldX + 0.0) / (obj.getSnapToXGrid() + 0.0)) - 1) * obj.getSnapToXGrid() + obj.getGridXOffset();
                           // Example with spacing 32 and offset 5: world z 70 gives floor(70 / 32)
                           // = 2, minus 1 is 1, times 32 is 32, plus 5 is 37. A spacing of -1
                           // keeps the column's own coordinate.
                           finalZ = obj.getSnapToYGrid() == -1 ? localZ + worldZ : ((int) Math.floor((localZ + worldZ + 0.0) / (obj.getSnapToYGrid() + 0.0)) - 1) * obj.getSnapToYGrid() + obj.getGridYOffset();
                           // >> 4 << 4 rounds down to the chunk origin (37 becomes 32). The four
                           // samples are therefore the corners of the 16 by 16 chunk holding the
                           // snapped point, and the slope is their highest top minus their lowest.
                           int south = canvas.getTopY(finalX >> 4 << 4, finalZ >> 4 << 4);
                           int west = canvas.getTopY((finalX >> 4 << 4) + 15, finalZ >> 4 << 4);
                           int north = canvas.getTopY(finalX >> 4 << 4, (finalZ >> 4 << 4) + 15);
                           int east = canvas.getTopY((finalX >> 4 << 4) + 15, (finalZ >> 4 << 4) + 15);
                           noiseVal = (float) (Math.max(Math.max(south, west), Math.max(north, east)) - Math.min(Math.min(south, west), Math.min(north, east)));
                        }

                        if (obj.getMaxSlope() >= noiseVal && obj.getMinSlope() <= noiseVal) {
                           if (obj.getType() == StructureType.DECO) {
                              RD = rand.nextDouble();
                           }

                           // With clearance -1, the roll must be below chance. A positive
                           // clearance passes when the clearance itself is below chance,
                           // independent of the roll. Zero or any other negative value never
                           // passes. Example: with chance 0.2, density 0.5 and clearance -1, a
                           // roll of 0.15 places and a roll of 0.3 does not.
                           boolean rareObj = obj.getTransitionClearance() == -1.0D && RD < chance || obj.getTransitionClearance() > 0.0D && obj.getTransitionClearance() < chance;
                           if (!(RD < obj.getDensity()) || !rareObj) {
                              continue;
                           }

                           int placeY;
                           // Ground objects start at the top block, sink through water if they
                           // spawn underwater, and are then bounded by minY and maxY. Other
                           // objects get a random y from minY up to maxY - 1, which needs maxY to
                           // be above minY.
                           if (obj.isSpawnOnGround()) {
                              if (obj.isSpawnUnderWater()) {
                                 placeY = canvas.getTopY(finalX, finalZ);
                                 int c = 30;
                                 Material blockBelow;
                                 // A block below whose material name contains LEGACY skips this
                                 // object for this column.
                                 if ((blockBelow = canvas.getBlockType(finalX, placeY - 1, finalZ)).toString().contains("LEGACY")) {
                                    continue;
                                 }

                                 // sink down through water, at most 30 blocks
                                 do {
                                    // After the first step the loop tests the block at placeY
                                    // itself, so it stops with placeY on the first non-water
                                    // block.
                                    if (!MaterialUtil.isWater(blockBelow)) {
                                       break;
                                    }

                                    --placeY;
                                    --c;
                                    blockBelow = canvas.getBlockType(finalX, placeY, finalZ);
                                 } while (c >= 0);
                              } else {
                                 placeY = canvas.getTopY(finalX, finalZ);
                              }

                              if (placeY > obj.getMaxY()) {
                                 continue;
                              }

                              if (placeY < obj.getMinY()) {
                                 continue;
                              }
                           } else {
                              placeY = rand.nextInt(obj.getMaxY() - obj.getMinY()) + obj.getMinY();
                           }

                           Material matUnder;
                           // A null material below ends the attempt for this object only; the loop
                           // moves on to the next entry.
                           if ((matUnder = canvas.getBlockType(finalX, placeY - 1, finalZ)) == null) {
                              continue;
                           }

                           // Grid-snapped objects mark their base with DIRT after generating. A
                           // DIRT block below therefore stops a new grid-snapped placement at that
                           // spot.
                           if (obj.getSnapToYGrid() != -1 && matUnder == Material.DIRT) {
                              continue;
                           }

                           if (obj.getBlocksRequiredUnderneath() != null && !obj.getBlocksRequiredUnderneath().isEmpty() && !obj.getBlocksRequiredUnderneath().contains(matUnder)) {
                              continue;
                           }

                           if (obj.getProvider() == StructureProvider.MINECRAFT) {
                              EpicWorldGenerator.debug("FOUND OBJECT?? " + obj.getStructureObject());
                           }

                           // Structures are resolved by provider: MINECRAFT asks the native bridge
                           // by name and world, SCHEMATIC stays null, and anything else uses the
                           // file-name registry. Unresolved decorations then fall back to element
                           // 0 of their DECO registry entry, and unresolved objects of other types
                           // are skipped.
                           if (obj.getStructureObject() == null) {
                              if (obj.getProvider() == StructureProvider.MINECRAFT) {
                                 EpicWorldGenerator.debug("FOUND OBJECT? " + EpicWorldGenerator.getNativeBridge().getWorldSettings(obj.getName(), world));
                              }

                              if (obj.getProvider() == StructureProvider.MINECRAFT) {
                                 NativeBridge bridge = EpicWorldGenerator.getNativeBridge();
                                 Structure structureObject = bridge.getWorldSettings(obj.getName(), world);
                                 obj.setStructureObject(structureObject);
                              } else if (obj.getProvider() == StructureProvider.SCHEMATIC) {
                                 obj.setStructureObject((Structure) null);
                              } else {
                                 obj.setStructureObject(StructureRegistry.structuresByFileName.get(obj.getName()));
                              }
                           }

                           if (obj.getStructureObject() == null) {
                              if (obj.getType() != StructureType.DECO) {
                                 continue;
                              }

                              StructureRegistry.getStructuresByType(StructureType.DECO);
                              StructureObject[] so;
                              if ((so = (StructureObject[]) StructureRegistry.getStructuresByType(StructureType.DECO).get(obj.getName())) == null) {
                                 continue;
                              }

                              obj.setStructureObject(so[0]);
                           }

                           obj.getStructureObject().generate(obj, this.getWorld(), canvas, rand, finalX, placeY, finalZ);
                           if (obj.getSnapToYGrid() != -1) {
                              canvas.setBlock(finalX, placeY - 1, finalZ, Material.DIRT, false);
                           }

                           ++curr;
                           if (obj.getType() == StructureType.DECO) {
                              return;
                           }

                           if (curr == this.getBiomeSettings().getMaxEWGObjectsPerChunk()) {
                              return;
                           }
                           // Leaving the object loop here means the next column starts again from
                           // the first entry.
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Fills one column of the chunk from y 0 upwards and returns its ground height res. sizeX and
    * sizeZ are the column's local coordinates, and they index data as sizeX + sizeZ * 16. Heights
    * below 15 are replaced by the backup terrain's height.
    */
   public int buildColumn(EpicChunkProvider chunkProvider, NativeChunk canvas, int idx, float[] data, int worldX, int worldZ, int sizeX, int sizeZ) {
      int res;
      if ((res = (int) data[sizeX + sizeZ * 16]) < 15) {
         res = (int) chunkProvider.backupTerrain.getHeight(worldX, worldZ, 1.0F, 1.0F, 1.0F, chunkProvider.cell, chunkProvider.perlin, canvas);
      }

      // a lava field has lava at y 184 or somewhere from y 130 upwards
      boolean isLavaField = canvas.getMaterial(sizeX, 184, sizeZ) == Material.LAVA;
      // Stays 184 when lava sits at y 184. Otherwise the scan sets it to the lowest lava y from
      // 130 to 183.
      int lavaHeightAir = 184;

      for (int y = 130; y < 184 && !isLavaField; ++y) {
         isLavaField = canvas.getMaterial(sizeX, y, sizeZ) == Material.LAVA;
         if (isLavaField) {
            lavaHeightAir = y;
         }
      }

      // The top lava block is cleared to air. Example: if lava is first found at 150, y 150
      // becomes air and lava fills from res + 1 up to 124.
      if (isLavaField) {
         canvas.setBlock(sizeX, lavaHeightAir, sizeZ, Material.AIR);
      }

      for (int y = 0; y < 256; ++y) {
         if (isLavaField && y < lavaHeightAir - 25 && res < y) {
            canvas.setBlock(sizeX, y, sizeZ, Material.LAVA);
         } else if (y <= res) {
            double sum = 0.0D;
            double r = chunkProvider.getRandom().nextDouble();
            boolean mask = false;
            Iterator groundIterator = this.biomeSettings.getGroundMaterials().iterator();

            while (groundIterator.hasNext()) {
               MaterialBlockEntry g = (MaterialBlockEntry) groundIterator.next();
               // Weighted pick on cumulative chances. With STONE at 0.7 and DIRT at 0.3, r = 0.8
               // skips stone (sum 0.7) and picks dirt (sum 1.0). Chances that sum to r or less
               // leave mask false.
               if ((sum += g.getChance()) > r) {
                  mask = true;
                  canvas.setBlock(sizeX, y, sizeZ, g.material);
                  break;
               }
            }

            if (!mask) {
               // An empty list gets STONE with chance 1.0 and is written to disk, so later columns
               // find a non-empty list. In every unmatched case, the first entry fills the block.
               if (this.biomeSettings.getGroundMaterials().size() == 0) {
                  this.biomeSettings.getGroundMaterials().add(new MaterialBlockEntry(Material.STONE, (byte) 0, 1.0D));
                  this.writeSettings();
               }

               canvas.setBlock(sizeX, y, sizeZ, ((MaterialBlockEntry) this.biomeSettings.getGroundMaterials().get(0)).material);
            }
         } else if (y <= this.getWorld().getConfig().getSeaLevel() && canvas.getMaterial(sizeX, y, sizeZ) == Material.AIR) {
            canvas.setBlock(sizeX, y, sizeZ, chunkProvider.water);
         } else if (y > this.getWorld().getConfig().getSeaLevel()) {
            return res;
         }
      }

      return res;
   }

   /**
    * Builds the same snapshot as writeSettings without writing it to disk.
    */
   public ReflectiveStateCopy createSettingsSnapshot() {
      ReflectiveStateCopy fs = new ReflectiveStateCopy();
      this.biomeSettings.setCustomTrees(this.treeProvider == null ? null : this.treeProvider.getObjects());
      this.biomeSettings.setCustomStructures(this.decoProvider == null ? null : this.decoProvider.getObjects());
      fs.copyFieldsFrom(this.biomeSettings);
      return fs;
   }

   public boolean isRiverBiome() {
      return false;
   }

   public int getId() {
      return this.id;
   }

   public BiomeConfig getBiomeSettings() {
      return this.biomeSettings;
   }

   public boolean isIslands() {
      if (this.getBiomeType() == BiomeCategory.ISLANDS) {
         return true;
      } else {
         return false;
      }
   }

   public EpicWorld getWorld() {
      return this.ewgWorld;
   }

   public CompositeTerrainProvider getTerrain() {
      return this.terrain;
   }

   public ErrorMessages getOverlay() {
      return this.overlay;
   }

   public Biome2 getRiver() {
      return this.river;
   }

   public ArrayList<StructureSettings2> getObjects() {
      return this.ewgObjects;
   }

   public BiomeChunkGenerator getNativeBiome() {
      return this.nativeBiome;
   }

   public void setWorld(EpicWorld world) {
      this.ewgWorld = world;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setTerrain(CompositeTerrainProvider terrain) {
      this.terrain = terrain;
   }

   public void setOverlay(ErrorMessages overlay) {
      this.overlay = overlay;
   }

   public void setTreeProvider(ObjectProvider treeProvider) {
      this.treeProvider = treeProvider;
   }

   public void setDecoProvider(ObjectProvider decoProvider) {
      this.decoProvider = decoProvider;
   }

   public void setRiver(Biome2 river) {
      this.river = river;
   }

   public void setBiomeSettings(BiomeConfig biomeSettings) {
      this.biomeSettings = biomeSettings;
   }

   public void setObjects(ArrayList<StructureSettings2> objects) {
      this.ewgObjects = objects;
   }

   public void setNativeBiome(BiomeChunkGenerator nativeBiome) {
      this.nativeBiome = nativeBiome;
   }
}
