package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.bravimex.epicworldgenerator.RegionFile;
import com.bravimex.epicworldgenerator.RegionProcessor;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import net.minecraft.server.v1_16_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R1.NBTReadLimiter;
import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.Bukkit;

/**
 * Scans the region files of a world and prints the keys of their chunks' NBT data
 */
public final class RegionFileScanner extends RegionProcessor {

  @Override
  public void scanWorld(String worldName, boolean write) {
    // Lists the region folder of the named world; listFiles returns null when that folder is
    // absent, so the loop then throws. The write flag is not read here.
    for (File file : new File(Bukkit.getWorldContainer().getAbsoluteFile() + "/" + worldName + "/region/").listFiles()) {
      new Object() {
        private final List<RegionScanHolder> holders = new ArrayList<>();

        {
          System.out.print(file.getAbsolutePath());
          // Prints the path followed by every top-level key of each chunk compound in the region file.
          for (int x = 0; x < 32; x++)
            for (int z = 0; z < 32; z++)
              printKeys(readCompound(file, x, z));
        }

        public void printKeys(NBTTagCompound compound) {
          for (String s : compound.getKeys()) {
            System.out.print("String: " + s);
          }
        }
      };
    }
  }

  @SneakyThrows
  public NBTTagCompound readCompound(File file, int x, int z) {
    // Reads the chunk at local position x, z (0..31) of the region file; an empty slot gives an
    // empty compound. Any I/O failure is rethrown unchecked by SneakyThrows, and the stream is
    // closed only when reading succeeds.
    DataInputStream chunkStream = new RegionFile(file).getChunkInputStream(x, z);
    if (chunkStream == null) return new NBTTagCompound();
    NBTTagCompound nbtTagCompound = NBTCompressedStreamTools.a(chunkStream, new NBTReadLimiter(Long.MAX_VALUE));
    chunkStream.close();
    return nbtTagCompound;
  }
}
