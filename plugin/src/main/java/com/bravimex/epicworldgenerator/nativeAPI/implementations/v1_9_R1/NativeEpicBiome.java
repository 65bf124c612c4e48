package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_9_R1.BiomeBase;
import net.minecraft.server.v1_9_R1.MinecraftKey;

public class NativeEpicBiome implements EpicBiomeBase {

    public int biomeId;

    public transient BiomeBase biome;
    private BiomeBase[] subBiomes;
    private String displayName;

    public NativeEpicBiome(EpicWorld world, String biomeName, String displayName, String... subBiomes) {
        try {

            this.biome = (BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(biomeName.toLowerCase()));
            this.displayName = displayName;

            this.biomeId = BiomeBase.a(this.biome);

            this.subBiomes = new BiomeBase[subBiomes.length];
            int i = 0;
            for (String subBiome : subBiomes) {
                try {
                    this.subBiomes[i++] = (BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(subBiome.toLowerCase()));
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public EpicBiomeBase setClimate(float temperature, float humidity) {
        return this;
    }

    @Override
    public EpicBiomeBase setSurfaceName(String displayName) {
        return this;
    }

    @Override
    public EpicBiomeBase build() {
        return this;
    }

    @Override
    public EpicBiomeBase setEntities(EnumEntityType type, List<EpicBiomeEntity> entities) {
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
    public EpicBiomeBase setWaterColor(float temperature, float humidity) {
        return this;
    }

    @Override
    public EpicBiomeBase setTopBlock(String parent) {
        return this;
    }

    @Override
    public int getBiomeId() {
        return biomeId;
    }

    @Override
    public String getName() {
        return displayName;
    }

    public BiomeBase pickBiome(Random random) {
        if (subBiomes != null && subBiomes.length > 0)
            return subBiomes[random.nextInt(subBiomes.length)];
        return biome;
    }
}
