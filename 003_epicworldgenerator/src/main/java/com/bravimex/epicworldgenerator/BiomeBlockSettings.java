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
   public WeightedBlockTable surfaceBlocks = new WeightedBlockTable();
   public WeightedBlockTable oceanBlocks = new WeightedBlockTable();
   public WeightedBlockTable groundBlocks = new WeightedBlockTable();
   public WeightedBlockTable beachBlocks = new WeightedBlockTable();
   public WeightedBlockTable slabBlocks = new WeightedBlockTable();
   public WeightedBlockTable stairBlocks = new WeightedBlockTable();
   public WeightedBlockTable plantBlocks = new WeightedBlockTable();
   public WeightedBlockTable riverBlocks = new WeightedBlockTable();
   public BlockPlacement leavesBlock;
   private final transient boolean hasLoadedBefore = false;
   public transient WorldContext ewgWorld;

   public BiomeBlockConfig toSettings() {
      BiomeBlockConfig settings;
      (settings = new BiomeBlockConfig()).setSpawnLillypads(this.spawnLillypads);
      settings.setSpawnCactus(this.spawnCactus);
      settings.setSpawnSnowLayers(this.spawnSnowLayers);
      settings.setSpawnIceOnWater(this.spawnIceOnWater);
      settings.setGroundDepth(this.groundDepth);
      settings.setSurfaceDepth(this.surfaceDepth);
      settings.setSurfaceBlocks(this.surfaceBlocks.toBlockLists());
      settings.setOceanBlocks(this.oceanBlocks.toBlockLists());
      settings.setGroundBlocks(this.groundBlocks.toBlockLists());
      settings.setBeachBlocks(this.beachBlocks.toBlockLists());
      settings.setSlabBlocks(this.slabBlocks.toBlockLists());
      settings.setStairBlocks(this.stairBlocks.toBlockLists());
      settings.setPlantBlocks(this.plantBlocks.toBlockLists());
      settings.setRiverBlocks(this.riverBlocks.toBlockLists());
      return settings;
   }

   public void setDefaultBlocks() {
      this.surfaceBlocks.initConditions(BlockCollectionEntry.SURFACE);
      this.oceanBlocks.initConditions(BlockCollectionEntry.OCEAN);
      this.groundBlocks.initConditions(BlockCollectionEntry.GROUND);
      this.riverBlocks.initConditions(BlockCollectionEntry.RIVER);
      this.beachBlocks.initConditions(BlockCollectionEntry.BEACH);
      this.slabBlocks.initConditions(BlockCollectionEntry.SLABS);
      this.stairBlocks.initConditions(BlockCollectionEntry.STAIRS);
      this.plantBlocks.initConditions(BlockCollectionEntry.FLOWERS);
      this.riverBlocks.initConditions(BlockCollectionEntry.RIVER);
   }

   // XORs the characters from the end with two alternating keys.
   public static String decodeString(String encoded) {
      byte spareKey = 4 << 4 ^ 2 << 1;
      int length = encoded.length();
      char[] chars = new char[length];
      byte secondKey = 4 << 3 ^ 3 ^ 5;
      int index = length - 1;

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
