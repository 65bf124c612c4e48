package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;

/**
 * A vanilla biome of the running server version, used where a biome takes its height, surface or
 * decoration from the server's own generator. Each server version supplies a subclass.
 */
public abstract class BiomeChunkGenerator {
    public abstract float getNativeHeight(PerlinNoise perlin, GenerationContext2 cell, int blockX, int blockZ, float noise, float weight, float rawNoise);

    public abstract void fillAir(NativeChunk chunk, GenerationContext2 cell, PerlinNoise perlin, int blockX, int blockZ, int x, int z, int surfaceLevel);

    public abstract void applySurface(int blockX, int blockZ, NativeChunk chunk, int x, int z);

    public abstract void addDecorations(BlockEditor editor, int chunkX, int chunkZ);
}
