package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1;

import com.bravimex.epicworldgenerator.RegionProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTCompressedStreamTools;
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
    // the file path, then every top-level key of the parsed tag.
    new Object(){
       private final List<RegionKeyPrinterCapture> entries = new ArrayList<RegionKeyPrinterCapture>();
        {
           System.out.print(file.getAbsolutePath());
           NBTTagCompound tagCompound = readRegionFile(file);
           printKeys(tagCompound);
        }
          public void printKeys(NBTTagCompound tagCompound) {
              for (String key : tagCompound.getKeys()) {
                  System.out.print("String: " + key);
              }
          }    
      };
         
      }
          
   }

   public NBTTagCompound readRegionFile(File file) {
      try {
         FileInputStream fileInputStream = new FileInputStream(file);
         // The whole file is parsed as one gzip-compressed NBT compound.
         NBTTagCompound tagCompound = NBTCompressedStreamTools.a(fileInputStream);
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
