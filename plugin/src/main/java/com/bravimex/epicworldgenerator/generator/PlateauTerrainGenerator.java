/*
 * Produces plateau height from a squared, capped Voronoi distance field. Detail noise is added in
 * proportion to how high a point already sits, and extra Voronoi peaks are added above 35. A fixed
 * offset and biome scaling follow, and anything above a lake-based threshold is pushed up further.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class PlateauTerrainGenerator extends TerrainGenerator {
    
    public PlateauTerrainGenerator(EpicBiome biome, EpicBaseTerrainSettings terrainSettings) {
        super(biome, terrainSettings);
    }

    @Override
    public float computeHeight(final int x, final int z, float originalRivervalue, float modifiedRivervalue, float calculatedBase, VoronoiNoise voronoiNoise, PerlinNoise noiseGen, EpicChunkSnapshot snapshot) {

        // `base` both scales the Voronoi field and is later added twice to the height.
        final float base = 12 + noiseGen.noise(x / 300f, z / 300f) * 6f;
        float baseNearest = (float) voronoiNoise.getNearestDistance(x / 200.0, z / 200.0, 1.0) * (base) * calculatedBase;

        baseNearest = baseNearest*(baseNearest*1.3f);

        // The cap at 40 means the peak step only runs when the layered noise lifts the height past
        // 35.
        baseNearest = (baseNearest > 40) ? 40 : baseNearest;


        float finalBase = baseNearest;
        if (finalBase > 2) {
            // The layer weight grows by half a block for each block above 2 and tops out at 8 once
            // the height reaches 18.
            float layerScale = (finalBase - 2) / 2f;
            layerScale = layerScale > 8 ? 8 : layerScale;

            finalBase = finalBase + noiseGen.noise(x / 30f, z / 30f) * layerScale + noiseGen.noise(x / 50f, z / 50f) * layerScale * 0.5f;

            if (finalBase > 35) {
                float peakScale = (finalBase - 35) / 1.5f;
                peakScale = peakScale > 30 ? 30 : peakScale;
                // The peak weight is doubled here. Example: a height of 38 gives a peakScale of 2,
                // so the distance is multiplied by 4.
                finalBase = (float) (finalBase + voronoiNoise.getNearestDistance(x / 25.0, z / 25.0, 1.0) * (peakScale / 0.5));
            }
        }

        finalBase += noiseGen.noise(x/18f,z/18f)*3f;
        finalBase += noiseGen.noise(x/24f,z/24f)*3f;
        finalBase += noiseGen.noise(x/30f,z/18f)*3f;
        finalBase += noiseGen.noise(x/8f,z/8f)*2f;
        finalBase += 65;

        finalBase += base*2f;

        // The multiplier never drops below 0.4, which keeps plateaus from flattening out in
        // low-scale biomes.
        finalBase *= Math.max(0.4, biomeSettings.yNoiseModifier);
        final float lakesModifier = (float) ((biomeSettings.baseHeight + biomeSettings.lakeDepth + 32f + noiseGen.noise(x / 18f, z / 18f) * 7) * biomeSettings.yNoiseModifier);

        // The excess above the threshold is doubled, so a height of 110 against a threshold of 100
        // becomes 120. `baseHeight` only enters through this threshold.
        if (finalBase > lakesModifier) {
            finalBase = finalBase + (finalBase - lakesModifier);
        }

        return finalBase;
    }
}
