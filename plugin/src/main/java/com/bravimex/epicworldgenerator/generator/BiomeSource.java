/*
 * Declares, without implementing, what a biome provider must offer: per-column temperature,
 * humidity, elevation and wetness, biome lookup with and without noise, setting a biome at a
 * column, biome ids and weights, and a location search in a Bukkit world.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.biome.EpicBiome;

import org.bukkit.Location;
import org.bukkit.World;

public interface BiomeSource {
    public int[] getBiomeIds(int p0, int p1, int p2, int p3);

    public float getTemperature(int p0, int p1);

    public boolean isWithinRange(float p0, float p1, float p2);

    public EpicBiome getBiomeAt(int p0, int p1);

    public EpicBiome getBiomeWithNoise(int p0, int p1, float p2);

    public boolean trySetBiome(int p0, int p1, EpicBiome p2);

    public Location findLocation(World p0, String p1, int p2, int p3, int p4);

    public float getHumidity(int p0, int p1);

    public float getBiomeWeight(EpicBiome p0, int p1, int p2, float p3, float p4);

    public float getElevation(int p0, int p1);

    public float[] getWetness(float[] p0, int p1, int p2, int p3, int p4);

    public void b();
}
