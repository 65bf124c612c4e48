package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.bravimex.epicworldgenerator.RegionFile;
import com.bravimex.epicworldgenerator.RegionProcessor;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R2.NBTReadLimiter;
import net.minecraft.server.v1_16_R2.NBTTagCompound;

import org.bukkit.Bukkit;

/**
 * Debug scanner that prints the top-level NBT keys of each chunk of each file in a world's region folder.
 */
public final class RegionFileReader extends RegionProcessor {
    @Override
    public void scanWorld(String regionFolder, boolean silent) {
        // listFiles returns null when the folder is missing, which throws here.
        for (File file : new File(Bukkit.getWorldContainer().getAbsoluteFile() + "/" + regionFolder + "/region/").listFiles()) {
            new Object() {
                private final List<RegionFileReaderHolder> holders = new ArrayList<RegionFileReaderHolder>();

                {
                    // Output uses print without newlines, so paths and keys run together on one
                    // line.
                    System.out.print(file.getAbsolutePath());
                    for (int x = 0; x < 32; x++)
                        for (int z = 0; z < 32; z++)
                            this.printKeys(readRegionFile(file, x, z));
                }

                public void printKeys(NBTTagCompound nbtTagCompound) {
                    for (String s : nbtTagCompound.getKeys()) {
                        System.out.print("String: " + s);
                    }
                }
            };
        }
    }

    public NBTTagCompound readRegionFile(File file, int x, int z) {
        try {
            DataInputStream input = new RegionFile(file).getChunkInputStream(x, z);
            // Each chunk of the region file is one compressed NBT compound, and an empty slot gives
            // an empty one; the stream is not closed if reading throws.
            if (input == null) return new NBTTagCompound();
            NBTTagCompound nBTTagCompound = NBTCompressedStreamTools.a(input, new NBTReadLimiter(Long.MAX_VALUE));
            input.close();
            return nBTTagCompound;
        }
        catch (Throwable throwable) {
            throw RegionFileReader.sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
