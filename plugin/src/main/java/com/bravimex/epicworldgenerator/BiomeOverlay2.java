package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/**
 * A flat area of the world: inside radius blocks of its centre the terrain is pulled to baseLevel,
 * fading out over fadeWidth blocks with a noisy edge. A radius of 0 disables it.
 */
public class BiomeOverlay2 implements Serializable {
    public int centerX = 0;
    public int centerZ = 0;
    public int radius = 0;
    public int fadeWidth = 50;
    public int baseLevel = 70;

    private double distance(double x, double z) {
        return Math.sqrt((x - centerX) * (x - centerX) + (z - centerZ) * (z - centerZ));
    }

    public boolean affectsChunk(int chunkX, int chunkZ) {
        // The chunk is measured from its centre block. The extra 12 blocks cover its corners,
        // which lie about 11.3 blocks from that centre.
        return radius > 0 && distance((chunkX << 4) + 8, (chunkZ << 4) + 8) <= radius + fadeWidth + 12;
    }

    public double getStrength(PerlinNoise noise, int x, int z) {
        // Noise shifts the measured distance by ten times the noise value, which makes the edge
        // ragged.
        double d = distance(x, z) + noise.noise(x / 30.0F, z / 30.0F) * 10.0F;
        if (d <= radius) {
            return 1.0D;
        }
        // Linear fade: radius 100, fadeWidth 50 and d 125 give 0.5. A fadeWidth of 0 never
        // divides, because d is then either within radius or at or past its end.
        return d >= radius + fadeWidth ? 0.0D : 1.0D - (d - radius) / fadeWidth;
    }
}
