package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeFeatureConfig;

import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.ChunkGenerator;
import net.minecraft.server.v1_16_R3.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R3.SeededRandom;
import net.minecraft.server.v1_16_R3.StructureManager;

/**
 * Builds the decorated copy of a vanilla biome used for a custom biome: the copy decorates only
 * with the vanilla stages the custom biome allows.
 */
final class BiomeDecorator {

    private final BiomeBase base;
    private final Biome2 biome;

    BiomeDecorator(BiomeBase base, BiomeFeatureConfig features, Biome2 biome) {
        this.base = base;
        this.biome = biome;
    }

    BiomeBase build() {
        // Only the decoration method is overridden; everything else comes from the BiomeBase built
        // from base.
        return new BiomeBase(base) {
            @Override
            public void a(StructureManager structureManager, ChunkGenerator generator, RegionLimitedWorldAccess region, long seed, SeededRandom random, BlockPosition pos) {
                // The allowed stages are read from the custom biome's settings on every call,
                // while the feature lists come from base.
                FeaturePlacer.generateFeatures(base, biome.getBiomeSettings().getVanillaFeatures(), structureManager, generator, region, seed, random, pos);
            }
        };
    }
}
