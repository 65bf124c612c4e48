package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeFeatureConfig;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.SeededRandom;

/**
 * Builds the decorated copy of a vanilla biome used for a custom biome: the copy decorates only
 * with the vanilla stages the custom biome allows.
 */
final class BiomeBaseFactory {

    private final BiomeBase base;
    private final Biome2 biome;

    /**
     * features is accepted but not stored. Only the biome's own settings decide which vanilla
     * stages run.
     */
    BiomeBaseFactory(BiomeBase base, BiomeFeatureConfig features, Biome2 biome) {
        this.base = base;
        this.biome = biome;
    }

    BiomeBase create() {
        return new BiomeBase(base) {
            // This override routes the copy's decoration step to FeaturePlacer, passing the custom
            // biome's vanilla feature list.
            @Override
            public void a(StructureManager structureManager, ChunkGenerator generator, RegionLimitedWorldAccess region, long seed, SeededRandom random, BlockPosition pos) {
                FeaturePlacer.placeDecorations(base, biome.getBiomeSettings().getVanillaFeatures(), structureManager, generator, region, seed, random, pos);
            }
        };
    }
}
