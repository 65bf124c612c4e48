/*
 * Applies the same steps as MountainTerrainGenerator2, with configurable main and secondary noise
 * scales and amplitudes. A large-scale valley noise is squared, softened and clamped, then drives
 * Voronoi peaks and hill noise, minus a squared secondary valley term. All noise-derived terms are
 * multiplied by boost before the base offset is added, so a boost of 0 returns exactly baseOffset.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class ScaledTerrainGenerator extends TerrainGenerator {
    /**
     * All five are set once by the full constructor and only read afterwards.
     */
    private float scale, amplitude, secondaryAmplitude, secondaryScale, baseOffset;

    public ScaledTerrainGenerator(EpicBiome epicBiome, EpicBaseTerrainSettings epicBaseTerrainSettings) {
        // Set scale 230, amplitude 120.f
        this(epicBiome, epicBaseTerrainSettings, 230f, 120f);
    }

    /**
     * Delegates with a fixed secondary scale of 260, taking values from epicBiome.getSettings()
     * rather than from the epicBaseTerrainSettings argument.
     */
    public ScaledTerrainGenerator(EpicBiome epicBiome, EpicBaseTerrainSettings epicBaseTerrainSettings, float scale, float amplitude) {
        // Secondary amplitude and base offset come from the biome's terrain settings
        this(epicBiome, epicBaseTerrainSettings, scale, amplitude, epicBiome.getSettings().lakeDepth, 260f, epicBiome.getSettings().baseHeight);
    }

    public ScaledTerrainGenerator(EpicBiome epicBiome, EpicBaseTerrainSettings epicBaseTerrainSettings, float scale, float amplitude, float secondaryAmplitude, float secondaryScale, float baseOffset) {
        super(epicBiome, epicBaseTerrainSettings);
        this.scale = scale;
        // The biome's yNoiseModifier is folded in once here, so a modifier of 0.5 turns the
        // default 120 into 60 for every later call.
        this.amplitude = (float)(amplitude*epicBiome.getSettings().yNoiseModifier);
        this.secondaryAmplitude = secondaryAmplitude;
        this.secondaryScale = secondaryScale;
        this.baseOffset = baseOffset;
    }

    @Override
    public float computeHeight(int x, int z, float detail, float normalized, float boost, VoronoiNoise voronoi, PerlinNoise noise, EpicChunkSnapshot snapshot) {

        float weirdo = 2f * noise.noise(x / 20f, z / 20f);
        weirdo += 0.8f * noise.noise(x / 7f, z / 7f);

        // Boost enters here and again in the return, so the valley noise is affected by it twice.
        float valleyNoise = this.amplitude * noise.noise(x / this.scale, z / this.scale) * boost;
        float rang = valleyNoise * (valleyNoise / 35f);
        // Softening keeps growth linear past 70: rang 120 becomes 70 + 50/2.5 = 90.
        rang = rang < 70f ? rang : 70 + (rang - 70) / 2.5f;
        valleyNoise = rang * 0.7f;
        valleyNoise = valleyNoise > 20f ? 20f : valleyNoise;

        float mountainHeight = voronoi.getNearestDistance(x / 30f, z / 30f, 1d) * (5 + valleyNoise);

        float hillyWeight = noise.noise(x / 30f, z / 30f)*8f + noise.noise(x / 8f, z / 8f);
        // Hill noise therefore scales from 0.5 up to 2.5 as rang rises to 40.
        float hillyScale = (rang + 10)/20f > 2.5f ? 2.5f : (rang + 10)/20f;
        hillyWeight = rang + hillyWeight*hillyScale + mountainHeight;

        float valleyModifier = this.secondaryAmplitude * noise.noise(x / this.secondaryScale, z / this.secondaryScale);
        // Squaring over 25 makes a secondary value of 10 contribute 4.
        valleyModifier = valleyModifier * (valleyModifier / 25f);
        valleyModifier = valleyModifier < -8f ? -8f : valleyModifier;

        return this.baseOffset + (weirdo + hillyWeight - valleyModifier)*boost;
    }
}
