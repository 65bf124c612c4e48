package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;

import java.util.Random;

import org.bukkit.World;

/**
 * Paints the surface layers of a column and places single plants on top.
 */
public abstract class SurfaceBuilder {
    public abstract void generateSurface(NativeChunk chunk, int cx, int cz, int x, int z, World world, Random random,
                                         PerlinNoise perlin, GenerationContext2 cell, float[] heights, float noise);

    public abstract void placePlant(BlockEditor editor, int x, int height, int z, Random random);
}
