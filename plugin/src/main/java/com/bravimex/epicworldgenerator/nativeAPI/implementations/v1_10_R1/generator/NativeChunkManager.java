/*
 * Serves as the world's vanilla WorldChunkManager and as the plugin's BiomeSource. getBiomeAt
 * takes the biome the inherited getBiome reports at y 0 and maps it through the EpicWorld biome
 * manager, with a grassland fallback. findLocation walks a spiral of such lookups to find a biome
 * by name. The remaining overrides return fixed values or echo an argument rather than computing
 * climate.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.BiomeSource;

import net.minecraft.server.v1_10_R1.BiomeBase;
import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.World;
import net.minecraft.server.v1_10_R1.WorldChunkManager;

import org.bukkit.Location;

public class NativeChunkManager extends WorldChunkManager implements BiomeSource {

    private EpicWorld epicWorld;
    private World world;

    public NativeChunkManager(EpicWorld epicWorld, World world) {
        super(world.worldData);
        this.epicWorld = epicWorld;
        this.world = world;
    }

    @Override
    public int[] getBiomeIds(int i, int j, int k, int l) {
        return new int[0];
    }

    @Override
    public float getTemperature(int i, int j) {
        return 1f;
    }

    @Override
    public boolean isWithinRange(float f, float f1, float f2) {
        return false;
    }

    @Override
    public EpicBiome getBiomeAt(int x, int z) {
        // The vanilla biome is passed through BiomeBase.a, and that result is used as the biome
        // manager's lookup key.
        int bid = BiomeBase.a(getBiome(new BlockPosition(x, 0, z)));
        EpicBiome b = epicWorld.biomeManager.getBiome(bid);
        try {
            if (b == null) {
                // The fallback is the first GRASSLAND biome. If none exists, get(0) throws
                // IndexOutOfBoundsException, which propagates.
                b = epicWorld.biomeManager
                        .getBiomesByType(EpicBiomes.EpicBiomeType.GRASSLAND)
                        .get(0);
            }
            return b;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override
    public EpicBiome getBiomeWithNoise(int x, int z, float noise) {
        return getBiomeAt(x, z);
    }

    @Override
    public boolean trySetBiome(int x, int y, EpicBiome b) {
        return false;
    }

    @Override
    public Location findLocation(org.bukkit.World w, String biomeId, int maxRange, int centerX, int centerZ) {
        // radius scales the spiral. n advances by 0.1 per step.
        double n = 0.000D, radius = 6.4D;
        // walk outward along a spiral until a biome with the requested name is found
        while ((Math.cos(n) * n) * Math.PI * 2 < maxRange) {
            // At n = 0 the offset is (0, 0), so the centre is tested first. At n = 0.1, angle ≈
            // 0.625, giving x = (int)(6.4·0.625·sin 0.625) = 2 and z = (int)(6.4·0.625·cos 0.625)
            // = 3. With maxRange of 0 or less, no point is tested and null is returned.
            double angle = (Math.cos(n) * n) * Math.PI * 2;
            double x = (int) (radius * angle * Math.sin(angle)),
                    z = (int) (radius * angle * Math.cos(angle));
            EpicBiome b = getBiomeWithNoise((int) (x + centerX), (int) (z + centerZ), 0);
            try {
                // Spaces are stripped from the biome's name and the match ignores case, so "Snowy
                // Plains" matches "snowyplains".
                if (b.getName().replace(" ", "").equalsIgnoreCase(biomeId)) {
                    // The returned y is a fixed 150, not a surface height.
                    return new Location(w, x + centerX, 150, z + centerZ);
                }
            } catch (RuntimeException e) {
                throw e;
            }
            n += 0.1D;
        }
        return null;
    }

    @Override
    public float getHumidity(int i, int j) {
        return 80;
    }

    @Override
    public float getBiomeWeight(EpicBiome biomegen, int x, int z, float defaultWeight, float noiseAmplitude) {
        return noiseAmplitude;
    }

    @Override
    public float getElevation(int x, int z) {
        return 1;
    }

    @Override
    public float[] getWetness(float[] afloat, int i, int j, int k, int l) {
        return new float[0];
    }
}
