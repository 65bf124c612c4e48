/*
 * Holds per-structure generation settings and keeps a static registry of them keyed by name. The
 * five-argument constructor fills every field with defaults, applies the given name, density,
 * height bounds and structure, then appends itself to that name's registry list. findCopies reads
 * the registry, or on a miss builds settings from the DECO entries of StructureRegistry's table,
 * which registers them as a side effect. It hands back shallow clones so callers can edit fields
 * without touching the registered objects. Chest loot is loaded lazily from the world folder and
 * cached in a transient field.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.LootTable;
import com.bravimex.epicworldgenerator.ConfigStore;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.StructureType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;

public final class StructureSettings2 implements Serializable, Cloneable {
   public static String productCodeA = "000000";
   public static String productCodeB = "000000000000";
   private String name;
   /**
    * Transient, so it is null after Java deserialization; no constructor sets it, only setRawName.
    */
   private transient String rawName;
   private double density;
   private StructureSize size;
   private StructureProvider provider;
   private StructureType type;
   private List<Material> blocksRequiredUnderneath;
   private List<Material> blacklistedDecoBlocks;
   private String chestConfig;
   private boolean spawnUnderWater;
   private boolean spawnOnGround;
   private boolean overrideExsistingBlocks;
   private boolean allowRotation;
   private boolean applyPhysics;
   private boolean applyAir;
   private boolean fixFlyingRoots;
   private boolean replaceAir;
   private int minY;
   private int maxY;
   private double maxSlope;
   private double minSlope;
   private double transitionClearance;
   private int snapToXGrid;
   private int snapToYGrid;
   private int gridXOffset;
   private int gridYOffset;
   private int anchorYOffset;
   /**
    * Transient: after deserialization this is null until setStructureObject is called, since the
    * class has no readObject hook to restore it.
    */
   private transient Structure structureObject;
   /**
    * Cache filled by resolveChestConfig; a clone made after resolution shares the same LootTable
    * reference.
    */
   private transient LootTable chestConfigResolved;
   /**
    * Maps a name to every settings object the five-argument constructor built under that name, in
    * creation order.
    */
   private static HashMap<String, List<StructureSettings2>> objects;

   /**
    * Replaces any existing list for the name; the constructor relies on this after appending to
    * the old list.
    */
   private static void registerObject(String name, List<StructureSettings2> settings) {
       objects.put(name, settings);
   }

   /**
    * Lowercases the name before lookup, so only registry keys stored in lowercase are found, while
    * the constructor stores names unchanged. On a registry hit, density and the Y bounds are
    * ignored and the stored values are copied; on a miss they go into new settings, one per DECO
    * structure object. An unknown name yields an empty list.
    */
   public static List<StructureSettings2> findCopies(String name, double density, int mnLevel, int mxLevel) {
       name = name.toLowerCase();
      Object set = new ArrayList<>();
      if (objects.containsKey(name)) {
          set = objects.get(name);
      } else if (StructureRegistry.structureTable.contains(StructureType.DECO, name)) {
               StructureObject[] array2;
                  int length = (array2 = StructureRegistry.structureTable.get(StructureType.DECO, name)).length;

                  for (int i = 0; i < length; ++i) {
                      StructureObject obj = array2[i];
                     ((List<StructureSettings2>)set).add(new StructureSettings2(obj.getStructureName(), density, mnLevel, mxLevel, obj));
                  }
      }

      // Clones are returned, not the registry list, so field changes by callers stay out of the
      // registry; lists inside each clone are still shared with the original, since Object.clone
      // copies references.
      Object finalList = new ArrayList<>();
      Iterator<StructureSettings2> iterator = ((List<StructureSettings2>)set).iterator();

      while (iterator.hasNext()){
         StructureSettings2 entry = iterator.next();

                  try {
                     // clone() rethrows checked exceptions unchecked; this keeps the catch below legal
                     if (false) {
                        throw (CloneNotSupportedException) null;
                     }
                     ((List<StructureSettings2>)finalList).add((StructureSettings2) entry.clone());
                  } catch (CloneNotSupportedException e) {
                      // The entry whose clone failed is left out and the rest are still returned.
                      e.printStackTrace();
                  }
      }

      return (List<StructureSettings2>)finalList;
   }

   /**
    * Sets the same defaults as the five-argument constructor, but leaves name unset and adds
    * nothing to the registry.
    */
   public StructureSettings2() {
      this.density = (double)0.0F;
      this.size = StructureSize.MEDIUM;
      this.provider = StructureProvider.EWG;
      this.type = StructureType.DECO;
      // Collections.singletonList is immutable, so adding to the list returned by
      // getBlocksRequiredUnderneath throws UnsupportedOperationException until a new list is set.
      this.blocksRequiredUnderneath = Collections.singletonList(Material.GRASS_BLOCK);
      this.blacklistedDecoBlocks = new ArrayList<>();
      this.chestConfig = "default.json";
      this.spawnUnderWater = false;
      this.spawnOnGround = true;
      this.overrideExsistingBlocks = false;
      this.allowRotation = true;
      this.applyPhysics = false;
      this.applyAir = false;
      this.fixFlyingRoots = true;
      this.replaceAir = true;
      this.minY = 50;
      this.maxY = 200;
      this.maxSlope = 0.7;
      this.minSlope = (double)0.0F;
      this.transitionClearance = (double)-1.0F;
      this.snapToXGrid = -1;
      this.snapToYGrid = -1;
      this.gridXOffset = 0;
      this.gridYOffset = 0;
      this.anchorYOffset = 0;
      this.structureObject = StructureRegistry.structuresByFileName.get(this.name);
   }

   /**
    * Only name, density, minY, maxY and structureObject come from the caller; the rest keep the
    * defaults. Example: ("oak", 0.3, 60, 120, s) keeps maxSlope 0.7 and chestConfig "default.json"
    * but uses minY 60 and maxY 120. A null name throws NullPointerException at the TREES test.
    */
   public StructureSettings2(String name, double density, int mnLevel, int mxLevel, Structure structureObject) {
      this.density = (double)0.0F;
      this.size = StructureSize.MEDIUM;
      this.provider = StructureProvider.EWG;
      this.type = StructureType.DECO;
      this.blocksRequiredUnderneath = Collections.singletonList(Material.GRASS_BLOCK);
      this.blacklistedDecoBlocks = new ArrayList<>();
      this.chestConfig = "default.json";
      this.spawnUnderWater = false;
      this.spawnOnGround = true;
      this.overrideExsistingBlocks = false;
      this.allowRotation = true;
      this.applyPhysics = false;
      this.applyAir = false;
      this.fixFlyingRoots = true;
      this.replaceAir = true;
      this.minY = 50;
      this.maxY = 200;
      this.maxSlope = 0.7;
      this.minSlope = (double)0.0F;
      this.transitionClearance = (double)-1.0F;
      this.snapToXGrid = -1;
      this.snapToYGrid = -1;
      this.gridXOffset = 0;
      this.gridYOffset = 0;
      this.anchorYOffset = 0;
      this.name = name;
      this.density = density;
      this.maxY = mxLevel;
      this.minY = mnLevel;
      this.structureObject = structureObject;
      // Case-sensitive substring test: "MY_TREES_1" becomes TREES, "my_trees_1" stays DECO.
      // fixFlyingRoots is already true by default, so in effect only the type changes.
      if (this.name.contains("TREES")) {
         this.fixFlyingRoots = true;
         this.type = StructureType.TREES;
      }

         // Takes the name's existing list if there is one, then puts it back with this object
         // appended. Each construction adds one entry, so repeated names accumulate entries.
         Object o = new ArrayList<>();
         if (objects.containsKey(name)) {
            o = objects.get(name);
            objects.remove(name);
         }

         ((List<StructureSettings2>)o).add(this);
         registerObject(name, (List<StructureSettings2>)o);
   }

   /**
    * Object.clone makes a shallow copy of every field, transient ones included. No constructor
    * runs, so the copy is not added to the registry.
    */
   @Override
   public Object clone() {
      try {
         return super.clone();
      } catch (Throwable thrown) {
         // Any failure is rethrown unchanged; because the class implements Cloneable, Object.clone
         // does not raise CloneNotSupportedException here.
         throw rethrow$(thrown);
      }
   }

   /**
    * On first use, loads the LootTable from the world folder path plus
    * "/settings/chest-configuration/" plus chestConfig, which ends in default.json unless changed,
    * then returns the cached value. If readFile yields null, the next call tries again. Changing
    * chestConfig after a successful load has no effect until the cache is cleared with
    * setChestConfigResolved(null).
    */
   LootTable resolveChestConfig(EpicWorld epicWorld) {
      if (this.chestConfigResolved == null) {
         this.chestConfigResolved = (LootTable)ConfigStore.readFile(epicWorld.getWorldFolder2().getAbsolutePath() + "/settings/chest-configuration/" + this.chestConfig, LootTable.class);
      }

      return this.chestConfigResolved;
   }

   public String getName() {
      return this.name;
   }

   public String getRawName() {
      return this.rawName;
   }

   public double getDensity() {
      return this.density;
   }

   public StructureSize getSize() {
      return this.size;
   }

   public StructureProvider getProvider() {
      return this.provider;
   }

   public StructureType getType() {
      return this.type;
   }

   public List<Material> getBlocksRequiredUnderneath() {
      return this.blocksRequiredUnderneath;
   }

   public List<Material> getBlacklistedDecoBlocks() {
      return this.blacklistedDecoBlocks;
   }

   public String getChestConfig() {
      return this.chestConfig;
   }

   public boolean isSpawnUnderWater() {
      return this.spawnUnderWater;
   }

   public boolean isSpawnOnGround() {
      return this.spawnOnGround;
   }

   public boolean isOverrideExsistingBlocks() {
      return this.overrideExsistingBlocks;
   }

   public boolean isAllowRotation() {
      return this.allowRotation;
   }

   public boolean isApplyPhysics() {
      return this.applyPhysics;
   }

   public boolean isApplyAir() {
      return this.applyAir;
   }

   public boolean isFixFlyingRoots() {
      return this.fixFlyingRoots;
   }

   public boolean isReplaceAir() {
      return this.replaceAir;
   }

   public int getMinY() {
      return this.minY;
   }

   public int getMaxY() {
      return this.maxY;
   }

   public double getMaxSlope() {
      return this.maxSlope;
   }

   public double getMinSlope() {
      return this.minSlope;
   }

   public double getTransitionClearance() {
      return this.transitionClearance;
   }

   public int getSnapToXGrid() {
      return this.snapToXGrid;
   }

   public int getSnapToYGrid() {
      return this.snapToYGrid;
   }

   public int getGridXOffset() {
      return this.gridXOffset;
   }

   public int getGridYOffset() {
      return this.gridYOffset;
   }

   public int getAnchorYOffset() {
      return this.anchorYOffset;
   }

   public Structure getStructureObject() {
      return this.structureObject;
   }

   /**
    * Returns the cache without loading; null until resolveChestConfig succeeds or the setter is
    * used.
    */
   public LootTable getChestConfigResolved() {
      return this.chestConfigResolved;
   }

   /**
    * The registry stays keyed by the name given at construction; renaming does not move this
    * object there.
    */
   public void setName(String name) {
      this.name = name;
   }

   public void setRawName(String rawName) {
      this.rawName = rawName;
   }

   public void setDensity(double density) {
      this.density = density;
   }

   public void setSize(StructureSize size) {
      this.size = size;
   }

   public void setProvider(StructureProvider provider) {
      this.provider = provider;
   }

   public void setType(StructureType type) {
      this.type = type;
   }

   /**
    * Stored by reference, so later changes to the caller's list show up here and in any clone made
    * afterwards.
    */
   public void setBlocksRequiredUnderneath(List<Material> blocksRequiredUnderneath) {
      this.blocksRequiredUnderneath = blocksRequiredUnderneath;
   }

   public void setBlacklistedDecoBlocks(List<Material> blacklistedDecoBlocks) {
      this.blacklistedDecoBlocks = blacklistedDecoBlocks;
   }

   public void setChestConfig(String chestConfig) {
      this.chestConfig = chestConfig;
   }

   public void setSpawnUnderWater(boolean spawnUnderWater) {
      this.spawnUnderWater = spawnUnderWater;
   }

   public void setSpawnOnGround(boolean spawnOnGround) {
      this.spawnOnGround = spawnOnGround;
   }

   public void setOverrideExsistingBlocks(boolean overrideExsistingBlocks) {
      this.overrideExsistingBlocks = overrideExsistingBlocks;
   }

   public void setAllowRotation(boolean allowRotation) {
      this.allowRotation = allowRotation;
   }

   public void setApplyPhysics(boolean applyPhysics) {
      this.applyPhysics = applyPhysics;
   }

   public void setApplyAir(boolean applyAir) {
      this.applyAir = applyAir;
   }

   public void setFixFlyingRoots(boolean fixFlyingRoots) {
      this.fixFlyingRoots = fixFlyingRoots;
   }

   public void setReplaceAir(boolean replaceAir) {
      this.replaceAir = replaceAir;
   }

   public void setMinY(int minY) {
      this.minY = minY;
   }

   public void setMaxY(int maxY) {
      this.maxY = maxY;
   }

   public void setMaxSlope(double maxSlope) {
      this.maxSlope = maxSlope;
   }

   public void setMinSlope(double minSlope) {
      this.minSlope = minSlope;
   }

   public void setTransitionClearance(double transitionClearance) {
      this.transitionClearance = transitionClearance;
   }

   public void setSnapToXGrid(int snapToXGrid) {
      this.snapToXGrid = snapToXGrid;
   }

   public void setSnapToYGrid(int snapToYGrid) {
      this.snapToYGrid = snapToYGrid;
   }

   public void setGridXOffset(int gridXOffset) {
      this.gridXOffset = gridXOffset;
   }

   public void setGridYOffset(int gridYOffset) {
      this.gridYOffset = gridYOffset;
   }

   public void setAnchorYOffset(int anchorYOffset) {
      this.anchorYOffset = anchorYOffset;
   }

   public void setStructureObject(Structure structureObject) {
      this.structureObject = structureObject;
   }

   /**
    * Setting null makes the next resolveChestConfig call read the file again.
    */
   public void setChestConfigResolved(LootTable chestConfigResolved) {
      this.chestConfigResolved = chestConfigResolved;
   }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is, even a
     * checked one. The RuntimeException return type only lets callers write throw rethrow$(x) so
     * the compiler sees that path end; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable x) throws T {
        throw (T) x;
    }

    static {
        // Runs at class load, before any constructor, so the map exists when the first instance
        // registers itself.
        objects = new HashMap<String, List<StructureSettings2>>();
    }
}
