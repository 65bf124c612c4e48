/*
 * Prints each file in a folder derived from the world name, followed by the top-level NBT keys of
 * every chunk slot in that file. dumpWorldFiles builds the folder path from the server's world
 * container and the world name. For each file it reads all 32 by 32 local chunk positions through
 * readNbtFile, and empty slots add nothing to the output. All output goes to standard output via
 * print with no line breaks, so paths and keys run together.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.bravimex.epicworldgenerator.LocaleMessages;
import com.bravimex.epicworldgenerator.WorldFileSuffix;
import com.bravimex.epicworldgenerator.WorldPathStrings;
import com.bravimex.epicworldgenerator.ErrorMessages;
import com.bravimex.epicworldgenerator.RegionFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R2.NBTReadLimiter;
import net.minecraft.server.v1_16_R2.NBTTagCompound;

import org.bukkit.Bukkit;

/*
 * dump world files and nbt data
 */
public final class WorldDataDumper extends LocaleMessages {
    @Override
    public void dumpWorldFiles(String worldName, boolean flag){
        for (final File f : new File(Bukkit.getWorldContainer().getAbsoluteFile() + WorldPathStrings.decodeString("") + worldName + WorldFileSuffix.decodeString("")).listFiles()) {
            // The anonymous object does its work in its instance initializer, so constructing it
            // performs the dump for one file, and the object is then discarded.
            new Object() {
               private final List<Object> entries = new ArrayList<>();
               {
                   System.out.print(f.getAbsolutePath());
                   // Local chunk coordinates run from 0 to 31 on each axis, giving 1024 reads per
                   // file, and each read opens the file anew through readNbtFile.
                   for (int x = 0; x < 32; x++)
                       for (int z = 0; z < 32; z++)
                           printKeys(readNbtFile(f, x, z));
               }

                public void printKeys(NBTTagCompound nbt){
                    for (String key : nbt.getKeys()){
                        System.out.print(ErrorMessages.xorString("") + key);
                    }
                }
            };
        }
    }

    public NBTTagCompound readNbtFile(File file, int x, int z){
        try {
            // Each chunk of the region file is one compressed NBT compound; an empty slot gives an empty one.
            DataInputStream stream = new RegionFile(file).getChunkInputStream(x, z);
            if (stream == null) return new NBTTagCompound();
            // A limit of Long.MAX_VALUE leaves the read effectively unbounded in size.
            NBTTagCompound nbt = NBTCompressedStreamTools.a(stream, new NBTReadLimiter(Long.MAX_VALUE));
            stream.close();
            return nbt;
        } catch (IOException e) {
            // sneakyThrow lets the IOException escape unchecked, and the throw keyword tells the
            // compiler that the method ends here.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
