/*
 * Chunk snapshot that mirrors every material and block-data write into a wrapped NMS
 * ChunkSnapshot, so native generator code can work on the same blocks through getChunkSnapshot.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.generator;

import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import net.minecraft.server.v1_9_R1.ChunkSnapshot;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.util.CraftMagicNumbers;

public class NativeEpicChunkSnapshot extends EpicChunkSnapshot {

    /**
     * Global flag read by NativeBiomeGenerator: when true, no columns are cached and only existing
     * entries are read.
     */
    public static boolean cacheDisabled = false;

    private ChunkSnapshot chunkSnapshot = new ChunkSnapshot();

    @Override
    public void setBlockData(int x, int y, int z, Material material, int state) {
        super.setBlockData(x, y, z, material, state);

        // The legacy state is converted to block data through fromLegacyData.
        chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(material).fromLegacyData(state));
    }

    @Override
    public void setMaterial(int x, int y, int z, Material material) {
        super.setMaterial(x, y, z, material);

        chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(material).getBlockData());
    }

    public ChunkSnapshot getChunkSnapshot() {
        return chunkSnapshot;
    }
}
