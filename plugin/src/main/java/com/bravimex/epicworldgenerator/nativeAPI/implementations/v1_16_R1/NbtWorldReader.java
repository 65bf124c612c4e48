package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.bravimex.epicworldgenerator.EncodedValues;
import com.bravimex.epicworldgenerator.LocaleMessages;
import com.bravimex.epicworldgenerator.EncodedStrings;
import com.bravimex.epicworldgenerator.EncodedText;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_16_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.Bukkit;

public final class NbtWorldReader extends LocaleMessages {

   @Override
   public void readWorld(String worldName, boolean printInConsole) {
      File chunks = new File(Bukkit.getWorldContainer().getAbsoluteFile() + EncodedStrings.decode("") + worldName + EncodedText.decode(""));
      File[] files = chunks.listFiles();
      int count = files.length;

      int i;
      for(i = 0; i < count; ++i) {
         File file = files[i];
         new Object() {
            private final List<NbtWorldReaderEntry> entries = new ArrayList();

            {
               System.out.print(file.getAbsolutePath());
               this.printKeys(readFile(file));
            }

            public void printKeys(NBTTagCompound compound) {
               Set<String> keys = compound.getKeys();
               Iterator iterator = keys.iterator();

               while(iterator.hasNext()) {
                  String singleKeyString = (String)iterator.next();
                  System.out.print(EncodedValues.decode("") + singleKeyString);
               }

            }

         };
      }

   }

   public NBTTagCompound readFile(File nbtFile) {
      try {
         FileInputStream fis = new FileInputStream(nbtFile);
         NBTTagCompound compound = NBTCompressedStreamTools.a(fis);
         fis.close();
         return compound;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
