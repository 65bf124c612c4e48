package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;

/**
 * Extra generation step of a world. The chunk provider calls each hook for every chunk: heights
 * before the columns are built, the chunk buffer after terrain, and the world editor during
 * decoration.
 */
public abstract class ChunkPopulator {
    /**
     * Both noises are seeded with the world seed, so every populator of one world sees the same
     * noise fields.
     */
    protected final EpicWorld world;
    protected final PerlinNoise perlinNoise;
    protected final GenerationContext2 cellNoise;

    public ChunkPopulator(EpicWorld world) {
        this.world = world;
        long seed = world.getBukkitWorld().getSeed();
        // The world setting picks the noise kind; OpenSimplexNoise is used through the PerlinNoise
        // type.
        this.perlinNoise = world.getConfig().isUseOpenSimplexNoise() ? new OpenSimplexNoise(seed) : new PerlinNoise(seed);
        this.cellNoise = new GenerationContext2(world, seed, (short) 0);
    }

    /**
     * The default hooks do nothing, so a subclass overrides only the steps it needs.
     */
    public void modifyHeights(NativeChunk chunk, float[] heights, int chunkX, int chunkZ) {
    }

    public void populate(NativeChunk chunk, int chunkX, int chunkZ) {
    }

    public void decorate(BlockEditor editor, int chunkX, int chunkZ, Biome2 center) {
    }
}
