/*
 * Describes a circular area flattened toward baseLevel with a noisy fade ring around it, and tells
 * which chunks it may touch and how flat each column is, from 1 inside to 0 outside.
 */
package com.bravimex.epicworldgenerator.settings.subsettings;

import com.bravimex.epicworldgenerator.PerlinNoise;

import java.io.Serializable;

public class FlatArea implements Serializable {

    public int centerX = 0, centerZ = 0;
    public int radius = 0;
    public int fadeDistance = 64;
    public float baseLevel = 64;
    public float edgeNoise = 0.1F;

    public boolean containsChunk(int chunkX, int chunkZ) {
        // Radius, fade and one chunk of margin, converted to chunks: radius 100 and fade 64 give
        // 180 >> 4 = 11 chunks each way from the centre chunk.
        int reach = (radius + fadeDistance + 16) >> 4;
        return Math.abs(chunkX - (centerX >> 4)) <= reach && Math.abs(chunkZ - (centerZ >> 4)) <= reach;
    }

    public double getFlatness(PerlinNoise noise, int x, int z) {
        double distance = Math.sqrt((double) (x - centerX) * (x - centerX) + (double) (z - centerZ) * (z - centerZ));
        // Noise shifts the measured distance by up to edgeNoise times fadeDistance per unit of
        // noise, so the ring edge wobbles instead of forming a perfect circle.
        distance += noise.noise(x / 40.0F, z / 40.0F) * edgeNoise * fadeDistance;
        if (distance <= radius) {
            return 1.0D;
        }
        if (distance >= radius + fadeDistance) {
            return 0.0D;
        }
        // Linear fade: radius 100, fade 64 and distance 132 give 1 - 32/64 = 0.5.
        return 1.0D - (distance - radius) / fadeDistance;
    }
}
