/*
 * Holds the settings for a terrain overlay. Callers set its public materials, block data values,
 * leaf density bounds and flower ids directly, and the world comes from the constructor. Its
 * generate override leaves the chunk snapshot untouched, so all of this state is only stored.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.PerlinNoise;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public class StoneForestOverlay extends TerrainOverlay {

    private Material beachBlock = Material.SAND;
    public boolean sandMix = false;
    public Material leaves = Material.LEAVES;
    /**
     * minLeaves and maxLeaves default to 0.3 and 0.6 and act as a pair of bounds. Nothing here
     * checks that the minimum stays below the maximum.
     */
    public float minLeaves = 0.3f;
    public float maxLeaves = 0.6f;
    public float cCliff = 1.7f;

    private boolean beach = true;
    // falls back to AIR when the material is not known to this server version
    private Material slab2 = Material.getMaterial("") == null ? Material.AIR : Material.getMaterial("");
    public boolean lilyPads = false;
    public boolean LONG_GRASS = true;

    public boolean deadBush = false;
    public Material cliffBlock = Material.STAINED_CLAY;
    public int cliffBlockData = 9;
    public Material subCliffBlock = Material.STONE;
    public int subCliffBlockData = 3;
    public List<Integer> flowers = new ArrayList<Integer>();
    /**
     * Starts false and is set true only by addFlower, so it becomes true once any flower id has
     * been added.
     */
    private boolean useFlowers;
    public int leavesData = 0;
    public int topBlockData = 0;
    public int flowerRatio = 200;
    public Material stair = Material.COBBLESTONE_STAIRS;

    private int lastY = 256;

    private EpicWorld ewgWorld;


    public StoneForestOverlay(EpicWorld ewgWorld) {

        this.ewgWorld = ewgWorld;

    }

    @Override
      public void generate(EpicChunkSnapshot chunk, int x, int y, int z, int i, int j, World world, Random random, PerlinNoise rand, VoronoiNoise map, float[] hm, float scale) {



    }

    public void addFlower(int i) {
        this.useFlowers = true;
        this.flowers.add(i);
    }

}
