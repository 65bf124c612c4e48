/*
 * Base of the surface painters, each of which generates one column of a chunk snapshot from its
 * coordinates, layer height, terrain height, noise sources and a slope cache; topBlock defaults to
 * grass.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public abstract class TerrainOverlay {

    public Material topBlock = Material.GRASS;

    public abstract void generate(EpicChunkSnapshot snapshot, int chunkX, int chunkZ, int x, int z, int layerHeight, World world, Random random, PerlinNoise perlinNoise, VoronoiNoise voronoiNoise, float[] slopeCache, float terrainHeight);
}
