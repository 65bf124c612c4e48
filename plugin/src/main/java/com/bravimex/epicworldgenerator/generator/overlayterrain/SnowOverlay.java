/*
 * Declares a snow terrain overlay that holds the world, an ice beach material, a cliff slope
 * threshold of 1.7 and a beach switch. Its generate method has an empty body, so calling it leaves
 * the chunk snapshot unchanged, whatever the slope or height passed in.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public class SnowOverlay
    extends TerrainOverlay
{

    private EpicWorld ewgWorld;
    private Material beachMaterial = Material.ICE;
    private float cCliff = 1.7f;
    private boolean beach = true;

    public SnowOverlay(EpicWorld ewgWorld)
    {
        this.ewgWorld = ewgWorld;
    }

    @Override
    public void generate(EpicChunkSnapshot ecs, int chunkX, int chunkZ, int x, int z, int layerHeight, World world, Random random, PerlinNoise perlinNoise,
                               VoronoiNoise voronoiNoise, float[] slopeCache, float terrainHeight)
    {
    }
}
