package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.bravimex.epicworldgenerator.RegionProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R2.NBTTagCompound;

import org.bukkit.Bukkit;

/**
 * Debug scanner that prints the top-level NBT keys of each file in a world's region folder.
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
                    this.printKeys(readRegionFile(file));
                }

                public void printKeys(NBTTagCompound nbtTagCompound) {
                    for (String s : nbtTagCompound.getKeys()) {
                        System.out.print("String: " + s);
                    }
                }
            };
        }
    }

    public NBTTagCompound readRegionFile(File file) {
        try {
            FileInputStream input = new FileInputStream(file);
            // Each file is read as one compressed NBT compound; the stream is not closed if
            // reading throws.
            NBTTagCompound nBTTagCompound = NBTCompressedStreamTools.a(input);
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
