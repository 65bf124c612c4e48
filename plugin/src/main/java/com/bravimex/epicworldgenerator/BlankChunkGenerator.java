/*
 * Produces every chunk from one shared zero-filled array, returned as is by the deprecated
 * byte-array generate callback.
 */
package com.bravimex.epicworldgenerator;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class BlankChunkGenerator extends ChunkGenerator {

  private static byte[] blankData = new byte[256 * 16 * 16];

  @Override
  @Deprecated
  public byte[] generate(World world, Random random, int chunkX, int chunkZ) {
    return blankData;
  }
}
