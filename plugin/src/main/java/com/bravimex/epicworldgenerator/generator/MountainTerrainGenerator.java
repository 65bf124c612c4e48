/*
 * Builds mountain height from a Voronoi distance field that is squared and capped, then layered
 * with Perlin detail noise. Where a domain-warped Voronoi border value is high, the height is
 * carved down toward the base height minus a river depth.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class MountainTerrainGenerator extends TerrainGenerator {
    
    public MountainTerrainGenerator(final EpicBiome biome, final EpicBaseTerrainSettings terrainSettings) {
        super(biome, terrainSettings);
    }
    
    @Override
    public float computeHeight(int x,
                               int z,
                               float originalRiver,
                               float riverVal,
                               float baseService,
                               VoronoiNoise voronoiNoise,
                               PerlinNoise noiseGen,
                               EpicChunkSnapshot snapshot) {

        float finalBase = 18;

        // Adding a float to an int with `+=` truncates the result. For example, x = 10 with noise
        // 0.6 becomes 11.2 and then 11.
        float voroNoise = noiseGen.noise(x/8f, z/8f);

        x += 2 * voroNoise;
        z += 2 * voroNoise;

        float baseVoro = 3f;
        float mulVoro = noiseGen.noise(x / 100f, z / 100f) * 3;
        float voroValue = (float) voronoiNoise.getNearestDistance(x / 100.0, z / 100.0, 1.0) * (baseVoro + mulVoro);

        // Squaring sharpens the ridges. A scaled distance of 6 becomes 6 * 9 = 54, and any value
        // above the cap of 105 is clipped.
        voroValue = voroValue*(voroValue*1.5f);

        voroValue = (voroValue > 105) ? 105 : voroValue;


        finalBase += noiseGen.noise(x/20f,z/20f)*4f;
        finalBase += (noiseGen.noise(x/80f,z/80f)+0.38f)*5f;
        finalBase += voroValue;

        finalBase *= biomeSettings.yNoiseModifier;

        float riverNoise = 8+ noiseGen.noise(x/20f, z/20f)*2;

        float depth = (warpNoise(voronoiNoise, noiseGen, x, z));

        // A border value of 0 leaves the full `baseHeight + finalBase`, while a value of 1 gives
        // `baseHeight - riverNoise`; values in between blend the two.
        float vany = ((float)biomeSettings.baseHeight + finalBase - (depth*(finalBase+riverNoise)));

        return vany;
    }

    private float warpNoise(VoronoiNoise voronoiNoise, PerlinNoise noiseGen, int x, int z) {
        int scaling = 600;
        int factor = 220;
        float zxwarp = 50;
        float xzwarp = 60;

        // Each axis is shifted by one-dimensional noise of the other axis, scaled up to ±220
        // blocks by the noise value, and then divided by 600 before the border lookup.
        double xval = (x + noiseGen.noise(z/zxwarp)*factor) / (double)scaling;
        double zval = (z + noiseGen.noise(x/xzwarp)*factor) / (double)scaling;
        return voronoiNoise.computeBorder(xval,zval, 2/3d,1f);
    }
}
