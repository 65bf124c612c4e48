package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator.NativeEpicChunkSnapshot;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_11_R1.BiomeBase;
import net.minecraft.server.v1_11_R1.MinecraftKey;

/**
 * Biome definition backed by a vanilla biome and optional sub-biomes.
 */
public class NativeEpicBiome implements EpicBiomeBase {
    public transient BiomeBase nmsBiome;
    private String biomeName;
    private BiomeBase[] subBiomes;
    public int biomeId;

    public NativeEpicBiome(EpicWorld ewgWorld, String biomeName, String name, String... subBiomes) {
        try {
            BiomeBase biome = (BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(biomeName.toLowerCase()));
            this.nmsBiome = biome;
            this.biomeName = name;
            this.biomeId = BiomeBase.a(biome);
            this.subBiomes = new BiomeBase[subBiomes.length];
            int index = 0;
            for (String s : subBiomes) {
                this.subBiomes[index] = (BiomeBase) BiomeBase.REGISTRY_ID.get(new MinecraftKey(s.toLowerCase()));
                index++;
                if (NativeEpicChunkSnapshot.debugMode) {
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public EpicBiomeBase setClimate(float temperature, float rainfall) {
        return this;
    }

    @Override
    public EpicBiomeBase setSurfaceName(String baseBiome) {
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
    public EpicBiomeBase setWaterColor(float density, float foliageDensity) {
        return this;
    }

    @Override
    public EpicBiomeBase setTopBlock(String surfaceName) {
        return this;
    }

    @Override
    public int getBiomeId() {
        return this.biomeId;
    }

    @Override
    public String getName() {
        return biomeName;
    }

    public BiomeBase pickSubBiome(Random random) {
        if (NativeEpicChunkSnapshot.debugMode) {
            return this.nmsBiome;
        }
        return this.subBiomes != null && this.subBiomes.length > 0
                ? this.subBiomes[random.nextInt(this.subBiomes.length)] : this.nmsBiome;
    }
}
