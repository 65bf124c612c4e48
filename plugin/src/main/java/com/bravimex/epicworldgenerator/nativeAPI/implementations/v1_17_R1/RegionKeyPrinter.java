package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1;

import com.bravimex.epicworldgenerator.RegionFile;
import com.bravimex.epicworldgenerator.RegionProcessor;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTCompressedStreamTools;
import net.minecraft.nbt.NBTReadLimiter;
import net.minecraft.nbt.NBTTagCompound;

import org.bukkit.Bukkit;

public final class RegionKeyPrinter
   extends RegionProcessor {

   @Override
   public void scanWorld(String worldName, boolean serverThread) {
      File[] regionFiles;
      int index;
    // The region folder must exist under the world container, because listFiles returns null for a
    // missing directory.
    int i = (regionFiles = new File(Bukkit.getWorldContainer().getAbsoluteFile() + "/" + worldName + "/region/").listFiles()).length; 
      for (index = 0; index < i; index++) {
    File file = regionFiles[index];
    // The instance initializer does the work as soon as the anonymous object is created: it prints
    // the file path, then every top-level key of each chunk's parsed tag.
    new Object(){
       private final List<RegionKeyPrinterCapture> entries = new ArrayList<RegionKeyPrinterCapture>();
        {
           System.out.print(file.getAbsolutePath());
           for (int x = 0; x < 32; x++)
              for (int z = 0; z < 32; z++)
                 printKeys(readRegionFile(file, x, z));
        }
          public void printKeys(NBTTagCompound tagCompound) {
              for (String key : tagCompound.getKeys()) {
                  System.out.print("String: " + key);
              }
          }    
      };
         
      }
          
   }

   public NBTTagCompound readRegionFile(File file, int x, int z) {
      try {
         DataInputStream fileInputStream = new RegionFile(file).getChunkInputStream(x, z);
         // Each chunk of the region file is parsed as one compressed NBT compound; an empty slot gives an empty one.
         if (fileInputStream == null) return new NBTTagCompound();
         NBTTagCompound tagCompound = NBTCompressedStreamTools.a(fileInputStream, new NBTReadLimiter(Long.MAX_VALUE));
         fileInputStream.close();
         return tagCompound;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime and T is inferred as unchecked at the call site, so the
      // original throwable propagates as is.
      throw (T) thrown;
   }
}
