package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;

/**
 * Extra generation step of a world. The chunk provider calls each hook for every chunk: heights
 * before the columns are built, the chunk buffer after terrain, and the world editor during
 * decoration.
 */
public abstract class ChunkPopulator {
    protected final EpicWorld world;

    public ChunkPopulator(EpicWorld world) {
        this.world = world;
    }

    public void modifyHeights(NativeChunk chunk, float[] heights, int chunkX, int chunkZ) {
    }

    public void populate(NativeChunk chunk, int chunkX, int chunkZ) {
    }

    public void decorate(BlockEditor editor, int chunkX, int chunkZ, Biome2 center) {
    }
}
