package com.bravimex.epicworldgenerator;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Decides which biome lies at each block column of a world and supplies the large-scale values
 * the chunk provider blends biome heights with.
 */
public abstract class BiomeSource2 {
    protected final EpicWorld world;

    public BiomeSource2(EpicWorld world) {
        this.world = world;
    }

    public abstract Biome2 getBiome(int x, int z);

    public abstract float getBaseHeight(int x, int z);

    public abstract float getRiverNoise(int x, int z);

    public abstract float blendHeight(Biome2 biome, int x, int z, float riverNoise, float height);

    /**
     * By default no column is overridden.
     */
    public boolean isOverridden(int x, int z) {
        return false;
    }

    /**
     * Walks a spiral outwards from (x, z) up to radius blocks and returns the first column whose
     * biome has the given name (spaces ignored), or null.
     */
    public Location findLocation(World bukkitWorld, String biomeName, int radius, int x, int z) {
        // Archimedean spiral: r grows by 2π per radian, so each turn adds about 39.5 blocks. A
        // step of 0.1 gives about 1.6 samples per block of radius, e.g. about 1,590 for radius
        // 1000. A radius of 0 or less checks nothing and returns null.
        for (double t = 0; t * Math.PI * 2 < radius; t += 0.1) {
            double r = t * Math.PI * 2;
            int locX = x + (int) (r * Math.sin(t));
            int locZ = z + (int) (r * Math.cos(t));
            if (getBiome(locX, locZ).getSettingsName().replace(" ", "").equalsIgnoreCase(biomeName.replace(" ", ""))) {
                // The returned location always has y 150, whatever the terrain height there.
                return new Location(bukkitWorld, locX, 150, locZ);
            }
        }
        return null;
    }
}
