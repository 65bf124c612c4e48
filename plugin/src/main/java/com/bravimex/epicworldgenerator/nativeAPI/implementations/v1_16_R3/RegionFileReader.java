package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3;

import com.bravimex.epicworldgenerator.RegionFile;
import com.bravimex.epicworldgenerator.RegionProcessor;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R3.NBTReadLimiter;
import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;

/**
 * Lists the top-level NBT keys of every chunk of each file in the named world's region folder;
 * usePlayerInventory is not read.
 */
public final class RegionFileReader extends RegionProcessor {
	@Override
	public void scanWorld(final String worldName, final boolean usePlayerInventory) {
		// listFiles returns null when the folder is missing, which makes this loop throw a
		// NullPointerException.
		for (final File regionFile : new File(Bukkit.getWorldContainer().getAbsoluteFile() + "/" + worldName + "/region/").listFiles()) {
			new Object() {
				private final List<RegionEntry> entries = new ArrayList<>();

				{
					System.out.print(regionFile.getAbsolutePath());
					for (int x = 0; x < 32; x++)
						for (int z = 0; z < 32; z++)
							printKeys(RegionFileReader.this.readRegionFile(regionFile, x, z));
				}

				public void printKeys(final NBTTagCompound nbtTagCompound) {
					for (final String key : nbtTagCompound.getKeys()) {
						System.out.print("String: " + key);
					}
				}
			};
		}
	}

	public NBTTagCompound readRegionFile(final File inputFile, final int x, final int z) {
		try (final DataInputStream stream = new RegionFile(inputFile).getChunkInputStream(x, z)) {
			// Each chunk of the region file is one compressed NBT compound; an empty slot gives an empty one.
			if (stream == null) return new NBTTagCompound();
			final NBTTagCompound compound = NBTCompressedStreamTools.a(stream, new NBTReadLimiter(Long.MAX_VALUE));
			stream.close();
			return compound;
		} catch (final Throwable throwable) {
			// Any failure, checked or not, is rethrown unchanged without being wrapped.
			throw sneakyThrow(throwable);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
		throw (T) throwable;
	}
}
