/*
 * Holds the generator settings and seed that subclasses share. The parts that depend on the
 * plug-in are left abstract: the generator, carver replacement, biome resolution and the biome
 * source. Subclasses supply all of them through the constructor arguments and overrides.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.EpicChunkProvider;

import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.ChunkGenerator;
import net.minecraft.server.v1_16_R3.GeneratorAccess;
import net.minecraft.server.v1_16_R3.GeneratorSettingBase;
import net.minecraft.server.v1_16_R3.IChunkAccess;
import net.minecraft.server.v1_16_R3.StructureManager;
import net.minecraft.server.v1_16_R3.StructureSettings;
import net.minecraft.server.v1_16_R3.WorldChunkManager;
import net.minecraft.server.v1_16_R3.WorldGenCarverWrapper;

/**
 * Server chunk generator base for the plug-in's generator on this server version. The terrain is
 * written whole in buildBase, so no vanilla noise is laid down first.
 */
public abstract class BaseChunkGenerator extends ChunkGenerator {

    protected final GeneratorSettingBase generatorSettings;
    /**
     * Kept exactly as the constructor received it, for subclasses to read.
     */
    protected final long seed;

    protected BaseChunkGenerator(WorldChunkManager worldChunkManager, StructureSettings structureSettings, GeneratorSettingBase generatorSettings, long seed) {
        super(worldChunkManager, structureSettings);
        this.generatorSettings = generatorSettings;
        this.seed = seed;
    }

    public abstract EpicChunkProvider getGenerator();

    protected abstract WorldGenCarverWrapper<?> replaceCarvers(WorldGenCarverWrapper<?> input);

    protected abstract BiomeBase resolveBiome(BiomeBase base, Biome2 customBiome);

    /**
     * The covariant return type gives callers a BiomeChunkManager, so they reach getBiomeSource
     * without a cast.
     */
    @Override
    public abstract BiomeChunkManager getWorldChunkManager();

    @Override
    public void buildNoise(GeneratorAccess access, StructureManager structureManager, IChunkAccess chunk) {
    }
}
