/*
 * Computes the surface height of a hill-biome column from the Perlin and Voronoi noise passed in.
 * computeHeight shifts the sample point by a small Perlin offset and builds a base from two Perlin
 * octaves plus a squared Voronoi distance capped at 105. It scales that base by the biome's
 * yNoiseModifier and adds ridge noise from getRidgeNoise, weighted by the base plus a second hill
 * height.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class HillsGenerator extends TerrainGenerator {

	public HillsGenerator(EpicBiome biomeSettings, EpicBaseTerrainSettings noOverlay) {
		super(biomeSettings, noOverlay);
	}

	@Override
	public float computeHeight(int rawX, int rawZ, float openness, float jaggedness, float height, VoronoiNoise detailedVoronoi,
							   PerlinNoise detailedPerlin, com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot snapshot) {
		float flatness = detailedPerlin.noise((float)rawX/8, (float) rawZ/8)*2.0f;
		// The same offset is added to both axes, so the point moves along the diagonal, and the
		// int cast truncates toward zero.
		int x = (int) (rawX + flatness);
		int z = (int) (rawZ + flatness);

		float hillHeight = 3.0f + detailedPerlin.noise((float) x/(float) 100, (float) z/(float) 100)*3.0f;

		float d3_hill = detailedVoronoi.getNearestDistance(x/100.0D, z/100.0D, 1.0D);
		d3_hill *= hillHeight;
		// Squaring makes this non-negative and fast-growing: d3_hill 5 gives 37.5, and anything
		// above about 8.37 reaches the 105 cap.
		float factorVoronoi2 = (d3_hill*(d3_hill*1.5F));
		if (factorVoronoi2 > 105) {
			factorVoronoi2 = 105;
		}

		float totalHeight = 18+ detailedPerlin.noise((float)x/20, (float)z/(float)20)*4;
		totalHeight += (detailedPerlin.noise((float)x/(float)80, (float)z/(float)80) + 0.38f)*5;
		totalHeight = (float) ((totalHeight + factorVoronoi2)*biomeSettings.yNoiseModifier);

		// This reassignment replaces the earlier hillHeight, which only scaled the Voronoi
		// distance above.
		hillHeight = 4.0f + detailedPerlin.noise((float)x/(float)20, (float)z/(float)20)*2;

		float hillNoise = getRidgeNoise(detailedVoronoi, detailedPerlin, (int) x, (int) z)*1.4f;

		return biomeSettings.baseHeight + totalHeight + hillNoise * (totalHeight + hillHeight);
	}

	private float getRidgeNoise(VoronoiNoise voronoi, PerlinNoise noise, int x, int z) {
		float inf = 220;
		double amp = 600;
		// Each coordinate is offset by one-dimensional noise of the other axis times 220, then
		// divided by 600, which bends the Voronoi borders into winding ridges.
		float offsetX = noise.noise((float) z / 50) * inf;
		float offsetZ = noise.noise((float) x / 60) * inf;
		return voronoi.computeBorder((x + offsetX) / amp, (z + offsetZ) / amp, 0.6666666666666666D, 1F);
	}
}
