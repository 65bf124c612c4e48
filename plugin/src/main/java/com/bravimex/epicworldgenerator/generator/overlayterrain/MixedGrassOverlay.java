/*
 * Paints the top few solid blocks of one terrain column with a grass-like mix, switching to cliff
 * blocks on steep ground and to a sand beach below sea level. generate scans the column downward
 * from y 255 and counts depth into the current solid run in layerHeight. It stops once a run is
 * more than six blocks deep, or right after dressing the first surface block above sea level,
 * which may also get a plant on top. addPlant fills the plant pool that generate draws from.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.HeightGradientUtil;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public class MixedGrassOverlay
    extends TerrainOverlay
{

    private EpicWorld ewgWorld;
    private Material beachBlock = Material.SAND;
    public Material mixBlock1 = Material.DIRT;
    public Material mixBlock2 = Material.STAINED_CLAY;

    public int mixBlock1Data = 2;
    public int mixBlock2Data = 13;

    private boolean usePlants = false;
    public int plantRatio = 30;
    public List<Integer> plants = new ArrayList<>();

    private float cCliff = 1.5f;

    private boolean beach = true;

    public MixedGrassOverlay(EpicWorld ewgWorld)
    {
        this.ewgWorld = ewgWorld;
    }

    @Override
    public void generate(
        EpicChunkSnapshot epicChunkSnapshot, int chunkX, int chunkZ, int x, int z, int layerHeight, World world, Random random, PerlinNoise perlinNoise,
        VoronoiNoise voronoiNoise, float[] slopeCache, float terrainHeight)
    {
        // Computed once per column, so the cliff marker chosen below is the same for every block
        // of this column.
        float maxSlope = HeightGradientUtil.maxNeighborDelta(x, z, slopeCache);
        int marker = 0;
        boolean beachZone = false;
        for (int y = 255; y > -1; y--)
        {
            Material currentMaterial = epicChunkSnapshot.getMaterial(x, y, z);
            // Air or fluid resets the depth to -1, so the next solid block counts as the top
            // (depth 0) of a new run.
            if (currentMaterial == Material.AIR || currentMaterial == Material.WATER || currentMaterial == Material.LAVA)
                layerHeight = -1;
            else
            {
                if (layerHeight != -1)
                {
                    layerHeight++;
                }
                else if (y >= ewgWorld.config.seaLevel + 1)
                    layerHeight++;
                else
                {
                    // first solid block below sea level starts a beach
                    if (beach)
                        beachZone = true;
                    layerHeight++;
                }

                // Depths 0 to 5 are dressed; reaching depth 6 ends the whole column, not just this
                // run.
                if (layerHeight > 5) return;

                // Example: a slope of 1.4 passes 1.2 but not 1.5, so it gives marker 3 (stone);
                // 1.6 gives marker 2 (clay). The marker is never reset to 0 inside the loop.
                if (maxSlope > cCliff)
                    marker = 2;
                else if (maxSlope > cCliff - 0.3)
                    marker = 3;

                if (marker == 2)
                    epicChunkSnapshot.setBlockData(x, y, z, Material.STAINED_CLAY, 9);
                else if (marker == 3)
                    epicChunkSnapshot.setBlockData(x, y, z, Material.STONE, 3);
                else if (y < ewgWorld.config.seaLevel + 1)
                {
                    // beachZone stays true for the rest of the column once set. Without it, only
                    // the block exactly at sea level is changed.
                    if (beachZone)
                        epicChunkSnapshot.setMaterial(x, y, z, beachBlock);
                    else if (y == ewgWorld.config.seaLevel)
                    {
                        Material ymat;
                        // Overall odds are 10% mixBlock1, 18% mixBlock2 (0.9 × 0.2) and 72%
                        // topBlock.
                        if (random.nextInt(10) == 0) //10% chance
                            ymat = mixBlock1;
                        else if (random.nextInt(5) == 0)
                            ymat = mixBlock2;
                        else
                            ymat = topBlock;

                        epicChunkSnapshot.setMaterial(x, y, z, ymat);
                    }
                }
                else if (layerHeight == 0)
                {
                    // The plant goes on y + 1, above the surface block. Tall grass is chosen one
                    // time in six, and a sixth of those get data 2 instead of 1.
                    if (random.nextInt(6) == 0)
                        epicChunkSnapshot.setBlockData(
                            x, y + 1, z, Material.LONG_GRASS, random.nextInt(6) == 0 ? 2 : 1); //fern in one of six
                    else if (usePlants && random.nextInt(plantRatio) == 0)
                    {
                        // Reached only when tall grass was not chosen. plantRatio must be positive
                        // for nextInt. plants is non-empty whenever usePlants is true, because
                        // addPlant sets both.
                        epicChunkSnapshot.setBlockData(
                            x, y + 1, z, Material.DOUBLE_PLANT, plants.get(random.nextInt(plants.size())));
                        // The second block stacks the plant's upper half, with data 10, on top of
                        // the lower half.
                        epicChunkSnapshot.setBlockData(
                            x, y + 2, z, Material.DOUBLE_PLANT, 10);
                    }

                    Material ymat;
                    if (random.nextInt(10) == 0) //10% chance
                        ymat = mixBlock1;
                    else if (random.nextInt(5) == 0)
                        ymat = mixBlock2;
                    else
                        ymat = topBlock;

                    epicChunkSnapshot.setMaterial(x, y, z, ymat);
                    // Only the first surface block above sea level is dressed; the blocks under it
                    // keep their material.
                    return;
                }
            }
        }
    }

    /**
     * Turns plants on. Adding the same value again raises its share of the random draw.
     */
    public void addPlant(int datavalue)
    {
        usePlants = true;
        plants.add(datavalue);
    }
}
