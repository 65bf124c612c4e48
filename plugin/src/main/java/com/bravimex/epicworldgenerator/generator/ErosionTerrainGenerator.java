/*
 * Computes the height of one world column from Perlin noise, a warped Voronoi distance field and a
 * capped erosion term, then subtracts an amount set by the squared offset chosen through the boost
 * argument. Each call also writes the normalized value into a 16×16 per-chunk slot.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class ErosionTerrainGenerator extends TerrainGenerator {

    public ErosionTerrainGenerator(EpicBiome epicBiome, EpicBaseTerrainSettings epicBaseTerrainSettings) {
        super(epicBiome, epicBaseTerrainSettings);
    }

    private float[] heightCache = new float[16*16]; // indexed by (z << 4) + x within the chunk
    @Override
    public float computeHeight(int x, int z, float detail, float normalized, float boost, VoronoiNoise voronoi, PerlinNoise noise, EpicChunkSnapshot snapshot) {

        heightCache[((Math.abs(z%16))<<4)+(Math.abs(x%16))] = normalized;

        // Both coordinates shift by the same curvature amount, so features bend diagonally; the
        // (int) cast truncates, e.g. x=10 with curvature 1.6 gives xd=11.
        float curvature = 2f*noise.noise(x/8.f, z/8.f);
        int xd = (int)(x+curvature);
        int zd = (int)(z+curvature);

        float valleyWeight = 3f+3f*noise.noise(xd/100.f, zd/100.f);
        float hillWeight = voronoi.getNearestDistance(xd/100d, zd/100d, 1)*valleyWeight;

        // Erosion is 1.5·hillWeight², capped at 105; hillWeight 5 gives 37.5, while 9 gives 121.5,
        // clamped to 105.
        float erosion = (hillWeight * (hillWeight * 1.5f));
        erosion = erosion > 105f ? 105f : erosion;

        float baseWeight = 18f;
        float baseHeight = baseWeight+4f*noise.noise(xd/20f, zd/20f);
        baseHeight = baseHeight + (float)(0.38f+noise.noise(xd/80f, zd/80f))*5f + erosion;

        float altWeight = 8 + noise.noise(xd/20f, zd/20f)*2f;
        float altHeight = 12;

        // a boost of -2 selects the sampled erosion offset
        altHeight = boost == -2f ? Math.max(-normalized*normalized*normalized*normalized*normalized, sampleOffset(voronoi, noise, xd, zd)) : boost;
        // Offsets with magnitude below 0.6 are stretched by 1.4, but never below -1; for example,
        // 0.5 becomes 0.7.
        altHeight = Math.abs(altHeight) < 0.6f ? Math.max(-1, altHeight * 1.4f) : altHeight;

        // Squaring altHeight discards its sign: an offset of 0 keeps the full baseHeight, and ±1
        // leaves biomeSettings.baseHeight minus altWeight.
        return biomeSettings.baseHeight + baseHeight-altHeight*altHeight*(baseHeight+altWeight);
    }

    /**
     * Displaces each axis by 220 times a one-argument noise value taken from the other coordinate,
     * then samples Voronoi at 1/600 scale.
     */
    private float sampleOffset(VoronoiNoise voronoi, PerlinNoise noise, int x, int z) {
        return voronoi.getNearestDistance((x+220f*noise.noise(z/50f))/600d, (z+220f*noise.noise(x/60f))/600d, 0.23333333333333334d, 1f);
    }
}
