/*
 * Wraps a biome from the server's biome registry as an EpicBiomeBase. The constructor looks up a
 * main biome and any variant biomes by lowercased key, and pickBiome chooses among them at random.
 * The builder-style setters accept their arguments but store nothing and return this, so chained
 * calls work without changing the biome.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_9_R2.BiomeBase;
import net.minecraft.server.v1_9_R2.MinecraftKey;

public class NMSEpicBiome implements EpicBiomeBase {
    private String biomeName;
    /**
     * One slot per extra id; slots after an early stop of the loop stay null.
     */
    private BiomeBase[] variants;
    public int biomeId;
    public transient BiomeBase nmsBiome;
    public NMSEpicBiome( EpicWorld epicWorld,String id,String Name,String... ids) {
        try {
        // Keys are lowercased first, so "Plains" and "plains" resolve to the same entry.
        nmsBiome = BiomeBase.REGISTRY_ID.get(new MinecraftKey(id.toLowerCase()));
        biomeName = Name;
        biomeId = BiomeBase.a(nmsBiome);

            variants = new BiomeBase[ids.length];
            int i = 0;

            for(String idn : ids) {
                variants[i] = BiomeBase.REGISTRY_ID.get(new MinecraftKey(idn.toLowerCase()));
                i++;
                // While the reentrant flag is set, only the first variant is resolved.
                if(NMSImplementation.reentrant)
                    break;
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the object can exist half-built, with
            // biomeName still null if the first lookup threw.
            e.printStackTrace();
        }
    }

    @Override
    public EpicBiomeBase setClimate(float temperatureRainfall, float temperatureVariation) {
        return this;
    }

    @Override
    public EpicBiomeBase setSurfaceName(String s) {
        return this;
    }

    @Override
    public EpicBiomeBase build() {
        return this;
    }

    @Override
    public EpicBiomeBase setEntities(EnumEntityType enumEntityType, List<EpicBiomeEntity> list) {
        return this;
    }

    @Override
    public EpicBiomeBase addEntity(EnumEntityType enumEntityType, EpicBiomeEntity epicBiomeEntity) {
        return this;
    }

    @Override
    public List<EpicBiomeEntity> getEntities(EnumEntityType enumEntityType) {
        // Arrays.asList() gives a fixed-size empty list, so adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList();
    }

    @Override
    public EpicBiomeBase setWaterColor(float v, float v1) {
        return this;
    }

    @Override
    public EpicBiomeBase setTopBlock(String s) {
        return this;
    }

    @Override
    public int getBiomeId() {
        return biomeId;
    }

    @Override
    public String getName() {
        return biomeName;
    }

    public BiomeBase pickBiome(Random random) {
        // Falls back to the main biome when the flag is set, variants is null, or fewer than two
        // ids were given. Otherwise it picks uniformly: three ids give nextInt(3), an index from 0
        // to 2.
        return NMSImplementation.reentrant || variants == null ? nmsBiome : variants.length > 1 ? variants[random.nextInt(variants.length)] : nmsBiome;
    }
}
