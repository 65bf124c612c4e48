/*
 * Abstract biome contract with four steps: compute a column height from Perlin and Voronoi noise,
 * fill terrain into a chunk snapshot, decorate that snapshot, and populate the live World at given
 * coordinates.
 */
package com.bravimex.epicworldgenerator.biome;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import org.bukkit.World;

public abstract class BiomeGenerator {

	public abstract float computeHeight(PerlinNoise noiseGen, VoronoiNoise voronoiNoise, int x, int z, float genHeight, float accum, float sum);

	public abstract void generateTerrain(EpicChunkSnapshot snapshot, VoronoiNoise voronoiNoise, PerlinNoise noiseGen, int x, int z, int yLess, int yPlus, int underSeaLevel);

	public abstract void decorate(int x, int z, EpicChunkSnapshot snapshot);

	public abstract void populate(World world, int x, int z);

}
