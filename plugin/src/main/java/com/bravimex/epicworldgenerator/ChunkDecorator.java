/*
 * Carves noise-shaped caves into a chunk buffer column by column. For each of the 16×16 columns it
 * finds the top non-water block, warps the world coordinates and samples two noise strengths. From
 * these it derives a cave top, ceiling and floor, then clears air, fills lava, or lines floor and
 * roof with ores, dirt, stone and leaves. The shapes come from warpNoise and shapeNoise, while
 * block rolls use an unseeded Random, so those choices differ between runs of the same world.
 */
package com.bravimex.epicworldgenerator;

import java.util.Random;

import org.bukkit.Material;

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;

public final class ChunkDecorator extends ChunkPopulator {

   private final Random random = new Random();

   public ChunkDecorator(WorldContext context) {
      super(context);
   }

   @Override
   public void buildSurface(ChunkBuffer chunk, int chunkX, int chunkZ) {
      for(int x = 0; x < 16; ++x) {
         for(int z = 0; z < 16; ++z) {
            int height = chunk.getHeight(x, z);
            chunk.getBlockIdInChunk(x, world.getWorldSettings().getSeaLevel() - 1, z, chunkX, chunkZ);
            boolean submerged = false;
            Material material = chunk.getMaterialInChunk(x, height, z, chunkX, chunkZ);
            // Walk down through the water column
            while(material == Material.WATER) {
               submerged = true;
               --height;
               material = chunk.getMaterialInChunk(x, height, z, chunkX, chunkZ);
            }

            // A column whose top sits at or below sea level counts as submerged even with no water
            // above it; at sea level 63 a top of 63 qualifies and 64 does not.
            if(height < world.getWorldSettings().getSeaLevel() + 1) {
               submerged = true;
            }

            // Shifting by 4 multiplies by 16: chunk -2 with x 5 gives -32 + 5 = -27.
            int worldX = (chunkX << 4) + x;
            int worldZ = (chunkZ << 4) + z;
            double warpedX = (worldX + warpNoise.getValue(worldX / 44.0F, worldZ / 44.0F) * 15.0F + warpNoise.getValue(worldX / 12.0F, worldZ / 12.0F) * 4.0F) / 400.0D;
            double warpedZ = (worldZ + warpNoise.getValue(worldZ / 44.0F, worldX / 44.0F) * 15.0F + warpNoise.getValue(worldX / 12.0F, worldZ / 12.0F) * 4.0F) / 400.0D;
            float primary = Math.abs(shapeNoise.getValue(warpedX, warpedZ, 0.020588235294117647D, 1.0F));
            float secondary;
            // A zero secondary sample skips the column entirely, even when the primary one is
            // nonzero.
            if((secondary = Math.abs(shapeNoise.getValue(warpedX, warpedZ, 0.025D, 1.0F))) != 0.0F) {
               float strength = primary * primary;
               float secondaryStrength = secondary * secondary;
               boolean fromSecondary = false;
               // When the primary sample is zero, the secondary strength replaces it and
               // fromSecondary selects the other carving branch.
               if(strength == 0.0F) {
                  strength = secondaryStrength;
                  fromSecondary = true;
               }

               double caveTop = 40.0F + warpNoise.getValue(worldX / 150.0F, worldZ / 150.0F) * 35.0F;
               caveTop += warpNoise.getValue(worldX / 18.0F, worldZ / 18.0F) * 3.0F;
               caveTop += warpNoise.getValue(worldX / 24.0F, worldZ / 24.0F) * 3.0F;
               caveTop += warpNoise.getValue(worldX / 30.0F, worldZ / 18.0F) * 3.0F;
               // Example: caveTop 40 and secondaryStrength 0.5 give 40 + 6 + 0.3 × 12 = 49.6, so
               // the ceiling is 49.
               int ceiling = (int)(caveTop + 6.0D + Math.min(0.3D, secondaryStrength) * 12.0D);
               // At least 5% is taken off caveTop: strength 0.2 gives 40 × 0.95 = 38, strength 1.0
               // gives 40 × 0.75 = 30.
               int floor = (int)(caveTop * (1.0D - Math.max(strength / 4.0F, 0.05D)));
               // Submerged columns are carved only with at least five blocks between ceiling and
               // top, and their ceiling block is then set to stone.
               if(floor <= height && (height - ceiling >= 5 || !submerged)) {
                  if(submerged) {
                     chunk.setBlockType(x, ceiling, z, Material.STONE);
                  }

                  if(fromSecondary) {
                     // Weak strength raises the start by up to 7 blocks: 0.05 gives floor + 3.5,
                     // truncated; 0.1 or more starts at the floor.
                     for(int y = (int)(floor + 7 - Math.min(1.0D, strength / 0.1D) * 7.0D); y < ceiling && y < height; ++y) {
                        chunk.setBlockType(x, y, z, Material.AIR);
                     }

                     // When the ceiling is within one block of the top, four blocks from the lower
                     // of the two are cleared so the cave opens upward.
                     if(height - ceiling <= 1) {
                        for(int i = 0; i < 4; ++i) {
                           chunk.setBlockType(x, Math.min(height, ceiling) + i, z, Material.AIR);
                        }
                     }
                  } else {
                     if(height - ceiling <= 1) {
                        for(int i = 0; i < 4; ++i) {
                           chunk.setBlockType(x, Math.min(height, ceiling) + i, z, Material.AIR);
                        }
                     }

                     for(int y = floor; y < ceiling; ++y) {
                        chunk.setBlockType(x, y, z, Material.AIR);
                     }

                     // Runs after the air pass, so lava fills from the floor up to 0.9 × caveTop,
                     // stopping below the top.
                     if(strength > 0.4D) {
                        for(int y = floor; y < caveTop * 0.9D && y < height; ++y) {
                           chunk.setBlockType(x, y, z, Material.LAVA);
                        }
                     } else if(floor < height) {
                        double roll = this.random.nextDouble();
                        // One roll decides both this roof block and the floor block, so when the
                        // roof gets an ore the floor gets the same kind.
                        if(height - ceiling > 5 && Math.abs(shapeNoise.getValue((worldX + 500) / 10.0D, (worldZ + 500) / 10.0D, 0.038461538461538464D, 1.0F) * 15.0F) > 1.0F) {
                           chunk.setBlockType(x, ceiling - 1, z, Material.OAK_LEAVES);
                           if(roll < 0.005D) {
                              chunk.setBlockType(x, ceiling - 1, z, Material.DIAMOND_ORE);
                           } else if(roll < 0.01D) {
                              chunk.setBlockType(x, ceiling - 1, z, Material.EMERALD_ORE);
                           } else if(roll < 0.02D) {
                              chunk.setBlockType(x, ceiling - 1, z, Material.REDSTONE_ORE);
                           } else if(roll < 0.03D) {
                              chunk.setBlockType(x, ceiling - 1, z, Material.GOLD_ORE);
                           }
                        }

                        // Thresholds are cumulative: 0.5% diamond, 0.5% emerald, 1% each of
                        // redstone, gold and iron, 40% dirt, 56% stone.
                        if(roll < 0.005D) {
                           chunk.setBlockType(x, floor, z, Material.DIAMOND_ORE);
                        } else if(roll < 0.01D) {
                           chunk.setBlockType(x, floor, z, Material.EMERALD_ORE);
                        } else if(roll < 0.02D) {
                           chunk.setBlockType(x, floor, z, Material.REDSTONE_ORE);
                        } else if(roll < 0.03D) {
                           chunk.setBlockType(x, floor, z, Material.GOLD_ORE);
                        } else if(roll < 0.04D) {
                           chunk.setBlockType(x, floor, z, Material.IRON_ORE);
                        } else if(roll < 0.44D) {
                           chunk.setBlockType(x, floor, z, Material.DIRT);
                        } else {
                           chunk.setBlockType(x, floor, z, Material.STONE);
                        }

                        if(strength < 0.35D && Math.abs(shapeNoise.getValue(worldX / 10.0D, worldZ / 10.0D, 0.038461538461538464D, 1.0F) * 15.0F) > 1.0F) {
                           chunk.setBlockType(x, floor + 1, z, Material.OAK_LEAVES);
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
