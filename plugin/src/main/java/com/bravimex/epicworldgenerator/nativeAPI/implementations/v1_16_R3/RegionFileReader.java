package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3;

import com.bravimex.epicworldgenerator.RegionProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.NBTCompressedStreamTools;
import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;

/**
 * Lists the top-level NBT keys of every file in the named world's region folder;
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
					printKeys(RegionFileReader.this.readRegionFile(regionFile));
				}

				public void printKeys(final NBTTagCompound nbtTagCompound) {
					for (final String key : nbtTagCompound.getKeys()) {
						System.out.print("String: " + key);
					}
				}
			};
		}
	}

	public NBTTagCompound readRegionFile(final File inputFile) {
		try (final FileInputStream stream = new FileInputStream(inputFile)) {
			// Each file is read as a single gzip-compressed NBT compound.
			final NBTTagCompound compound = NBTCompressedStreamTools.a(stream);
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
