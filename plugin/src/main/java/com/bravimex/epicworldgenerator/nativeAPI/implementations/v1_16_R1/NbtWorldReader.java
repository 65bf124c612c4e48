/*
 * Dumps the NBT keys of every chunk in a world's region files to standard output. readWorld lists
 * a folder under the server's world container, built from worldName, and reads all 32 by 32 chunk
 * slots of each file through readFile, printing each compound's top-level keys. readFile returns
 * an empty compound for slots that hold no chunk, so those print nothing.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.bravimex.epicworldgenerator.EncodedValues;
import com.bravimex.epicworldgenerator.LocaleMessages;
import com.bravimex.epicworldgenerator.EncodedStrings;
import com.bravimex.epicworldgenerator.EncodedText;
import com.bravimex.epicworldgenerator.RegionFile;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_16_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R1.NBTReadLimiter;
import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.Bukkit;

public final class NbtWorldReader extends LocaleMessages {

   @Override
   public void readWorld(String worldName, boolean printInConsole) {
      File chunks = new File(Bukkit.getWorldContainer().getAbsoluteFile() + EncodedStrings.decode("") + worldName + EncodedText.decode(""));
      // If the folder does not exist, listFiles returns null and files.length throws a
      // NullPointerException.
      File[] files = chunks.listFiles();
      int count = files.length;

      int i;
      for(i = 0; i < count; ++i) {
         File file = files[i];
         // The anonymous object does all its work in its instance initializer, so creating it is
         // the whole per-file step; the instance itself is then discarded.
         new Object() {
            private final List<NbtWorldReaderEntry> entries = new ArrayList();

            {
               System.out.print(file.getAbsolutePath());
               // 32 by 32 because one region file covers 32 by 32 chunks; x and z are local chunk
               // positions inside the file.
               for (int x = 0; x < 32; x++)
                  for (int z = 0; z < 32; z++)
                     this.printKeys(readFile(file, x, z));
            }

            public void printKeys(NBTTagCompound compound) {
               Set<String> keys = compound.getKeys();
               Iterator iterator = keys.iterator();

               while(iterator.hasNext()) {
                  String singleKeyString = (String)iterator.next();
                  // Only top-level key names are printed, each after the text from
                  // EncodedValues.decode. print adds no line break, so all keys of all files run
                  // together on one line.
                  System.out.print(EncodedValues.decode("") + singleKeyString);
               }

            }

         };
      }

   }

   public NBTTagCompound readFile(File nbtFile, int x, int z) {
      try {
         // Each chunk of the region file is one compressed NBT compound; an empty slot gives an empty one.
         DataInputStream fis = new RegionFile(nbtFile).getChunkInputStream(x, z);
         if (fis == null) return new NBTTagCompound();
         // Long.MAX_VALUE removes any practical size cap, so a chunk of any size is read in full.
         NBTTagCompound compound = NBTCompressedStreamTools.a(fis, new NBTReadLimiter(Long.MAX_VALUE));
         fis.close();
         return compound;
      } catch (Throwable e) {
         // Read failures leave as the original exception, not wrapped, through sneakyThrow.
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
