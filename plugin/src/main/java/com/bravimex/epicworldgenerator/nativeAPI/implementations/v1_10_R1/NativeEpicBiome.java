package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_10_R1.BiomeBase;
import net.minecraft.server.v1_10_R1.MinecraftKey;

public class NativeEpicBiome implements EpicBiomeBase {

    public transient BiomeBase biomeBase;
    public int id;
    private String name;
    private BiomeBase[] subBiomes;

    public NativeEpicBiome(EpicWorld world, String id, String name, String... subbiomes) {
        try {
            biomeBase = BiomeBase.REGISTRY_ID.get(new MinecraftKey(id.toLowerCase()));
            this.name = name;
            this.id = BiomeBase.a(biomeBase);
            subBiomes = new BiomeBase[subbiomes.length];
            int i = 0;
            for (String subbiome : subbiomes) {
                try {
                    subBiomes[i++] = BiomeBase.REGISTRY_ID.get(new MinecraftKey(subbiome.toLowerCase()));
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EpicBiomeBase setClimate(float temp, float humidity) {
        return this;
    }

    @Override
    public EpicBiomeBase setSurfaceName(String rainType) {
        return this;
    }

    @Override
    public EpicBiomeBase build() {
        return this;
    }

    @Override
    public EpicBiomeBase setEntities(EnumEntityType type, List<EpicBiomeEntity> entity) {
        return this;
    }

    @Override
    public EpicBiomeBase addEntity(EnumEntityType type, EpicBiomeEntity entity) {
        return this;
    }

    @Override
    public List<EpicBiomeEntity> getEntities(EnumEntityType type) {
        return Arrays.asList();
    }

    @Override
    public EpicBiomeBase setWaterColor(float depth, float scale) {
        return this;
    }

    @Override
    public EpicBiomeBase setTopBlock(String color) {
        return this;
    }

    @Override
    public int getBiomeId() {
        return this.id;
    }

    @Override
    public String getName() {
        return name;
    }

    public BiomeBase pickSubBiome(Random rand) {
        try {
            if (subBiomes != null)
                if (subBiomes.length > 0) {
                    return subBiomes[rand.nextInt(subBiomes.length)];
                }
        } catch (RuntimeException e) {
            throw e;
        }
        return biomeBase;
    }

}
