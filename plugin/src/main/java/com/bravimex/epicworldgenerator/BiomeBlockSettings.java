/*
 * Holds a biome's block options as public serializable fields, with every tier list starting
 * empty. toSettings copies the flags, depths and tier lists into a new BiomeOverlay.
 * setDefaultBlocks tags each tier list with its OverlayRole and adds no blocks. The two methods do
 * not call each other, so a caller needing both must invoke each.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

public final class BiomeBlockSettings implements Serializable {

   public boolean spawnLillypads = false;
   public boolean spawnCactus = false;
   public boolean spawnSnowLayers = false;
   public boolean spawnIceOnWater = false;
   public float minRiver = 2.0F;
   public int groundDepth = 5;
   public int surfaceDepth = 1;
   public ChanceTierList surfaceBlocks = new ChanceTierList();
   public ChanceTierList oceanBlocks = new ChanceTierList();
   public ChanceTierList groundBlocks = new ChanceTierList();
   public ChanceTierList beachBlocks = new ChanceTierList();
   public ChanceTierList slabBlocks = new ChanceTierList();
   public ChanceTierList stairBlocks = new ChanceTierList();
   public ChanceTierList plantBlocks = new ChanceTierList();
   public ChanceTierList riverBlocks = new ChanceTierList();
   public BlockChoice leavesBlock;
   private final transient boolean hasLoadedBefore = false;
   /**
    * Transient, so default Java serialization skips it and a deserialized instance holds null here
    * until it is assigned again.
    */
   public transient EpicWorld ewgWorld;

   public BiomeOverlay toSettings() {
      BiomeOverlay settings;
      (settings = new BiomeOverlay()).setSpawnLilyPads(this.spawnLillypads);
      settings.setSpawnCactus(this.spawnCactus);
      settings.setSpawnSnowLayers(this.spawnSnowLayers);
      settings.setSpawnIceOnWater(this.spawnIceOnWater);
      settings.setGroundDepth(this.groundDepth);
      settings.setSurfaceDepth(this.surfaceDepth);
      settings.setSurfaceBlocks(this.surfaceBlocks);
      settings.setOceanBlocks(this.oceanBlocks);
      settings.setGroundBlocks(this.groundBlocks);
      settings.setBeachBlocks(this.beachBlocks);
      settings.setSlabBlocks(this.slabBlocks);
      settings.setStairBlocks(this.stairBlocks);
      settings.setPlantBlocks(this.plantBlocks);
      settings.setRiverBlocks(this.riverBlocks);
      return settings;
   }

   public void setDefaultBlocks() {
      this.surfaceBlocks.setType(OverlayRole.SURFACE);
      this.oceanBlocks.setType(OverlayRole.OCEAN);
      this.groundBlocks.setType(OverlayRole.GROUND);
      this.riverBlocks.setType(OverlayRole.RIVER);
      this.beachBlocks.setType(OverlayRole.BEACH);
      this.slabBlocks.setType(OverlayRole.SLABS);
      this.stairBlocks.setType(OverlayRole.STAIRS);
      this.plantBlocks.setType(OverlayRole.FLOWERS);
      this.riverBlocks.setType(OverlayRole.RIVER);
   }

   // XORs the characters from the end with two alternating keys.
   public static String decodeString(String encoded) {
      byte spareKey = 4 << 4 ^ 2 << 1;
      int length = encoded.length();
      char[] chars = new char[length];
      byte secondKey = 4 << 3 ^ 3 ^ 5;
      int index = length - 1;

      // The loop steps backward two characters per pass: the last character takes firstKey, the
      // one before it secondKey, and so on, so for length 3 indexes 2 and 0 use firstKey and index
      // 1 uses secondKey. XOR with the same key undoes itself, so running the result through again
      // returns the input.
      for(byte firstKey = 2 << 3 ^ 2 ^ 5; index >= 0; --index) {
         chars[index] = (char)(encoded.charAt(index) ^ firstKey);
         if(--index < 0) {
            break;
         }

         chars[index] = (char)(encoded.charAt(index) ^ secondKey);
      }

      return new String(chars);
   }
}
