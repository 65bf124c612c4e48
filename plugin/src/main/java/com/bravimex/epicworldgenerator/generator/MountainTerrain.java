/*
 * Builds a mountain column height from a squared Voronoi-Perlin base, then adds roughness that
 * grows with height, small-scale detail noise and the biome's base height. Peaks above a noisy cap
 * are folded back down.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

import org.bukkit.Material;

public class MountainTerrain extends TerrainGenerator {
	public MountainTerrain(EpicBiome biome, EpicBaseTerrainSettings terrainSettings) {
		super(biome, terrainSettings);
	}

	@Override
    public float computeHeight(int x, int z, float steepness, float amplitude, float offset, VoronoiNoise voronoi, PerlinNoise perlin,
                               EpicChunkSnapshot snapshot) {
		float dominantHeight = 12 + 6 * perlin.noise(x / 200f, z / 200f);
		float height = voronoi.sample(x / 200.0, z / 150.0, 1) * dominantHeight * offset;
		// Squaring makes the value non-negative and sharpens peaks. For example, a base of 4
		// becomes 4 × 6 = 24.
		height = height * (height * 1.5f);
		height = height > 140 ? 140 : height;
		if (height > 2) {
			// Roughness grows by half for each unit above 2 and reaches its cap of 8 at height 18.
			float steepness1 = (height - 2f) / 2f;
			steepness1 = steepness1 > 8 ? 8 : steepness1;
			height = height + perlin.noise(x / 30f, z / 30f) * steepness1 + perlin.noise(x / 50f, z / 50f) * steepness1 * 0.5f;

			if (height > 35) {
				// This reaches its cap of 30 at height 80, so the term can add up to 40 times the
				// Voronoi sample.
				float steepness2 = (height - 35f) / 1.5f;
				steepness2 = steepness2 > 30 ? 30 : steepness2;
				height += (voronoi.sample(x / 25.0, z / 25.0, 1) * (steepness2 / 0.75));
			}
		}
		height += 3f * perlin.noise(x / 18f, z / 18f);
		height += 3f * perlin.noise(x / 24f, z / 24f);
		height += 3f * perlin.noise(x / 30f, z / 18f);
		height += 3f * perlin.noise(x / 4f, z / 4f);
		height += 2f * perlin.noise(x / 8f, z / 8f);
		
		height += biomeSettings.baseHeight - 23f;
		// Heights above this cap are mirrored back below it
		float snowlevel = 140 + 2*perlin.noise(x / 18f, z / 18f);
		if (height > snowlevel) {
			// With a cap of 140 and a height of 150, this gives 130.
			float mirrored = snowlevel + (snowlevel - height);
			int hsnowlevel = (int) (140 * amplitude);
			// Unless 140 × amplitude truncates to 184, the level becomes 140 × amplitude³, and a
			// mirrored height above that level returns without writing a block. Otherwise a
			// non-null snapshot gets lava at that level in the local column, where floorMod maps x
			// = -1 to 15.
			if (hsnowlevel != 184) {
				hsnowlevel = (int) (140 * (amplitude * amplitude * amplitude));
				if (hsnowlevel < mirrored) {
					return mirrored;
				}
			}
			if (snapshot != null)
				snapshot.setMaterial(Math.floorMod(x, 16), hsnowlevel, Math.floorMod(z, 16), Material.LAVA);
			return mirrored;
		}
		
		return height;
	}
}
