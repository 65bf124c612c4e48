package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.nativeAPI.NativeBridge;
import com.bravimex.epicworldgenerator.MessageStrings;
import com.bravimex.epicworldgenerator.BaseSurfaceBuilder;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.world.WorldInitEvent;

/**
 * Rewrites the blocks and biomes of the chunks around spawn from the generator's output.
 *
 * <p>When it runs:
 * • The world is flagged by context.isFirstRun(), or
 * • the world folder is missing, empty, or has &lt;=4 entries
 *
 * <p>Covers the 7x7 chunk area around spawn (radius 3 in each direction).
 *
 * <p>Process per chunk:
 * 1. Generate a NativeChunk from the current generator settings
 * 2. Apply the surface pass to the buffer
 * 3. Set every block the native bridge does not report, taking the buffer's material
 * 4. Set the biome of each column
 * 5. Run the decoration pass on the chunk
 */
public final class SpawnChunkRegenerator {
  private final EpicWorld context;
  private final WorldInitEvent initEvent;

  public SpawnChunkRegenerator(EpicWorld context, WorldInitEvent event) {
    this.context = context;
    this.initEvent = event;
  }

  /**
   * Regenerates spawn chunks if needed (first run or missing/near-empty world folder).
   * Errors are handed to CrashReporter.
   */
  public void regenerateSpawnChunks() {
    try {
      File chunksFolder = new File(context.getWorldFolder2().getAbsolutePath() + BaseSurfaceBuilder.unscramble(""));

      if ((!context.isFirstRun() && chunksFolder.exists() && chunksFolder.listFiles().length > 4) 
          && !(chunksFolder.exists() && chunksFolder.listFiles().length == 0)) {
        return;
      }

      Bukkit.getConsoleSender().sendMessage(MessageStrings.unscramble(""));
      Location spawnLocation = initEvent.getWorld().getSpawnLocation();

      for (int dx = -3; dx <= 3; dx++) {
        for (int dz = -3; dz <= 3; dz++) {
          Chunk chunk = initEvent.getWorld().getChunkAt(spawnLocation.getChunk().getX() + dx, spawnLocation.getChunk().getZ() + dz);

          NativeChunk buffer = context.getChunkProvider().getChunk(
              EpicWorldGenerator.epicAPI.createProtoChunk(chunk.getX(), chunk.getZ(), chunk.getWorld()), 
              chunk.getX(), 
              chunk.getZ());
          context.getChunkProvider().buildSurface(buffer, chunk.getX(), chunk.getZ(), buffer.getBiomeDataArray());

          NativeBridge bridge = EpicWorldGenerator.getNativeBridge();
          for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
              for (int y = 0; y < 256; y++) {
                Location location = chunk.getBlock(x, y, z).getLocation();
                if (bridge.isPersistentLeaf(chunk.getWorld(), location.getBlockX(), y, location.getBlockZ())) {
                  continue;
                }
                Material material = buffer.getMaterial(x, y, z);
                chunk.getBlock(x, y, z).setType(material, false);
              }

              Biome2 biome = buffer.getBiomeData(x, z);
              Location location = chunk.getBlock(x, 0, z).getLocation();
              chunk.getWorld().setBiome(location.getBlockX(), location.getBlockZ(), 
                  biome.getBiomeSettings().getNativeBiomes().get(0).getNativeBiome());
            }
          }

          context.getChunkProvider().applyStructures(new WorldHolder(chunk), chunk.getX(), chunk.getZ());
        }
      }
    } catch (Exception e) {
      new CrashReporter(BaseSurfaceBuilder.unscramble(""), e, ReportType.BUG);
      return;
    }
  }

  public static String unscramble(String scrambled) {
    int firstKey = (2 ^ 5) << 3 ^ (2 ^ 5);
    int length = scrambled.length();
    char[] chars = new char[length];
    int secondKey = 2;
    int last = length - 1;
    int index;
    int cursor = index = last;
    firstKey = (2 << 3) ^ 0x1;
    while (cursor >= 0) {
      int next = index - 1;
      chars[index] = (char) (scrambled.charAt(index) ^ firstKey);
      if (next < 0) {
        break;
      }
      index = next - 1;
      chars[next] = (char) (scrambled.charAt(next) ^ secondKey);
      cursor = index;
    }

    return new String(chars);
  }
}
