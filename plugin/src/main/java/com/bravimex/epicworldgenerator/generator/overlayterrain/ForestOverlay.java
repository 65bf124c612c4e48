/*
 * Holds the settings of a forest TerrainOverlay: beach, leaf, cliff and sub-cliff materials with
 * their data values, leaf values from 0.30 to 0.60, and flower and plant ids with ratios that both
 * start at 200. addFlower and addPlant append ids and switch on private flags, and the constructor
 * stores the given EpicWorld.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public class ForestOverlay extends TerrainOverlay {

    private Material beachBlock = Material.SAND;

    public Material leaves = Material.LEAVES;
    public float minLeaves = .30f;
    public float maxLeaves = .60f;

    public float cCliff = 1.7f;

    private boolean beach = true;
    public boolean lilyPads = false;
    public boolean LONG_GRASS = true;
    public boolean deadBush = false;

    public Material cliffBlock = Material.STAINED_CLAY;
    public int cliffBlockData = 9;

    public Material subCliffBlock = Material.STONE;
    public int subCliffBlockData = 3;

    public List<Integer> flowers = new ArrayList<>();

    /**
     * Only addFlower sets this flag and nothing clears it, so it stays true once any id is added;
     * ids put straight into the public flowers list leave it false.
     */
    private boolean useFlowers;

    public int leavesData = 0;
    public int topBlockData = 0;

    public int flowerRatio = 200;
    public int plantRatio = 200;
    public EpicWorld ewgWorld;

    /**
     * Follows the same rule as useFlowers, applied to addPlant and the plants list.
     */
    private boolean usePlants;

    public List<Integer> plants = new ArrayList<>();

    public ForestOverlay(EpicWorld ewgWorld) {
        this.ewgWorld = ewgWorld;
    }

    public void addFlower(int flowerId) {
        this.useFlowers = true;
        // The list keeps duplicates, so adding the same id twice stores it twice.
        this.flowers.add(flowerId);
    }


    public void addPlant(int plantId) {
        this.usePlants = true;
        this.plants.add(plantId);
    }

    @Override
    public void generate(EpicChunkSnapshot iChunkData, int chunkX, int chunkZ, int xStart, int zStart, int maxY, World world, Random random, PerlinNoise simplex, VoronoiNoise vNoise, float[] data, float waterLevel) {

    }

}
