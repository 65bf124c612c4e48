/*
 * Answers the plugin's biome queries from the vanilla biome layout built from the world's data,
 * mapping each vanilla biome to the matching EpicBiome. getTemperature, getHumidity and
 * getElevation return constants, and trySetBiome always returns false, so the biome at a point
 * comes from getBiomeAt's vanilla lookup. findLocation walks a spiral over that same mapping to
 * find a named biome.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.BiomeSource;

import net.minecraft.server.v1_11_R1.BiomeBase;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.World;
import net.minecraft.server.v1_11_R1.WorldChunkManager;

import org.bukkit.Location;

/**
 * Manages biomes.
 * @see WorldChunkManager
 */
public class NativeWorldChunkManager extends WorldChunkManager implements BiomeSource{
    private EpicWorld epicWorld;
    private World world;

    public NativeWorldChunkManager(EpicWorld epicWorld, World world){
        super(world.worldData);
        this.epicWorld = epicWorld;
        this.world = world;
    }

    @Override
    public int[] getBiomeIds(int i, int i1, int i2, int i3) {
        return new int[0];
    }

    @Override
    public float getTemperature(int i, int i1) {
        return 1f;
    }

    @Override
    public boolean isWithinRange(float v, float v1, float v2) {
        return false;
    }

    @Override
    public EpicBiome getBiomeAt(int i, int i1) {
        // The vanilla biome at height 0 is converted with BiomeBase.a and looked up in the biome
        // manager, which may return null.
        EpicBiome epicBiome = epicWorld.biomeManager.getBiome(BiomeBase.a(getBiome(new BlockPosition(i, 0, i1))));
        // Vanilla biomes without a matching EpicBiome fall back to the first grassland biome.
        if(NativeEpicChunkSnapshot.debugMode){
            return epicBiome;
        }else{
            return epicBiome == null ? (EpicBiome) epicWorld.biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.GRASSLAND).get(0) : epicBiome;
        }
    }

    @Override
    public EpicBiome getBiomeWithNoise(int x, int z, float temp) {
        return getBiomeAt(x, z);
    }

    @Override
    public boolean trySetBiome(int x, int z, EpicBiome biome) {
        return false;
    }

    @Override
    public Location findLocation(org.bukkit.World world, String type, int radius, int x1, int z1) {
        // Samples points along a spiral around (x1, z1) until the radius is exceeded.
        double scale = 6.4;
        double step = 0.0;
        // With a radius of 0 or less the first test (0 < radius) fails, so null is returned
        // without sampling any point.
        while (Math.cos(step) * step * Math.PI * 2.0 < radius) {
            double angle = Math.cos(step) * step * Math.PI * 2.0;
            // Offsets scale by 6.4 along a spiral: step 0 samples (x1, z1) itself, and step 0.1
            // gives an angle of about 0.625 and an offset of (2, 3).
            int locX = (int) (scale * angle * Math.sin(angle));
            int locZ = (int) (scale * angle * Math.cos(angle));
            EpicBiome biome = getBiomeWithNoise(locX + x1, (locZ + z1), 0f);
            if(NativeEpicChunkSnapshot.debugMode)break;
            // Spaces are removed and case is ignored before comparing, and a match is returned at
            // y 150.
            if (biome.getName().replace(" ", "").equalsIgnoreCase(type)) {
                return new Location(world, locX + x1, 150.0, locZ + z1);
            }
            step += 0.1;
        }
        return null;
    }

    @Override
    public float getHumidity(int i, int i1) {
        return 80f;
    }

    @Override
    public float getBiomeWeight(EpicBiome epicBiome, int x, int z, float pointNoise, float simplexNoise) {
        // The weight is the simplex noise passed in, unchanged, whatever the biome.
        return simplexNoise;
    }

    @Override
    public float getElevation(int i, int i1) {
        return 1f;
    }

    @Override
    public float[] getWetness(float[] afloat, int i, int j, int k, int i1) {
        return new float[0];
    }
}
