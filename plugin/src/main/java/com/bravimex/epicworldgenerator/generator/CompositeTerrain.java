/*
 * Combines a biome's sub-terrains into one terrain. The constructor turns each sub-terrain setting
 * into a TerrainGenerator, and both methods then pass every call on to all the generators it
 * holds. calculateTotalHeight adds up their heights for one column, while populateChunk lets each
 * generator prepare the chunk snapshot.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.EpicTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public final class CompositeTerrain {
	private EpicTerrainSettings terrainSettings;
	private HashSet<TerrainGenerator> terrains;
	/**
	 * Filled once at class load. Entry 0 goes into the missing-generator report, and entry 1 is
	 * printed when a custom generator is built.
	 */
	private static final String[] messages;

	static {
		messages = new String[2];
		messages[0] = decode("");
		messages[1] = decode("");
	}

	// Reverses the repeating XOR applied to the message literals
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key repeats every five characters, so index 7 uses case 2. XOR with the same key
			// gives back the input.
			switch (index % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 16;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public CompositeTerrain(final EpicBiome biome) {
		this.terrains = new HashSet<TerrainGenerator>();

		this.terrainSettings = biome.getSettings().terrainSettings;
		final List<EpicBaseTerrainSettings> subterrains = this.terrainSettings.subTerrains;
		// subterrains is the same list object, so the default base terrain added here becomes the
		// one entry the loop visits. The biome's settings list is changed in place.
		if (subterrains.size() == 0) {
			final EpicBaseTerrainSettings baseTerrain = biome.getDefaults(biome.getSettings()).baseTerrain;
			terrainSettings.subTerrains.add(baseTerrain);
		}
		for (EpicBaseTerrainSettings baseTerrain : subterrains) {
			TerrainGenerator terrain = TerrainGenerator.getGenerator(biome.ewgWorld, baseTerrain.provider, baseTerrain.name);
			// A CUSTOM_EWG entry always gets a CustomTerrainGenerator, whatever the lookup
			// returned.
			if (baseTerrain.provider == EpicBaseTerrainSettings.TerrainProviderType.CUSTOM_EWG) {
				terrain = new CustomTerrainGenerator(biome, baseTerrain);
				System.out.print(messages[1] + biome.getName());
			}
			// If no generator is found for a provider other than MINECRAFT, the problem is sent to
			// chat, filed as a bug report, and the server is shut down.
			if ((terrain == null) && (baseTerrain.provider != EpicBaseTerrainSettings.TerrainProviderType.MINECRAFT)) {
				EpicWorldGenerator.sendMessage(ChatColor.RED + messages[0] + baseTerrain.name + "");
				new CrashReporter(messages[0] + baseTerrain.name + "", new Exception(messages[0] + baseTerrain.name + ""), ReportType.BUG);
				Bukkit.shutdown();
			}

			if ((terrain == null) && (baseTerrain.provider == EpicBaseTerrainSettings.TerrainProviderType.MINECRAFT)) {
				terrain = new BiomeTerrainGenerator(biome, baseTerrain);
			}
			// In a HashSet, a generator equal to one already held is stored only once, and the
			// iteration order is undefined.
			this.terrains.add(terrain);
		}
	}

	public final float calculateTotalHeight(final int x, final int z, final float steepness, final float amplitude, final float offset,
			final VoronoiNoise voronoi, final PerlinNoise perlin, final EpicChunkSnapshot chunkData) {
		float total;
		// With no generators the total is 0. With two generators returning 10 and 5, it is 15.
		total = 0.0F;
		for (final TerrainGenerator terrain : this.terrains) {
			total +=  terrain.computeHeight(x, z, steepness, amplitude, offset, voronoi, perlin, chunkData);
		}

		return total;
	}

	public void populateChunk(final EpicChunkSnapshot chunkSnapshot, final int x, final int z, final int chunkX, final int chunkZ, final int i,
			final VoronoiNoise voronoi, final PerlinNoise perlin) {
		for (final TerrainGenerator terrain : this.terrains) {
			terrain.prepare(chunkSnapshot, x, z, chunkX, chunkZ, i, voronoi, perlin);
		}
	}
}
