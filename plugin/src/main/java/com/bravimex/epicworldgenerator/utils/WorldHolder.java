/*
 * Implements the BlockEditor calls over a live Bukkit world reached through one chunk, so reads
 * and writes take effect in the world at once. Most setters funnel into setBlock, and placement
 * checks reduce to whether the target column's chunk is loaded.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.structures.BlockEditor;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Block editor over an already generated Bukkit chunk: every edit goes through the Bukkit API of
 * the chunk's world. Native block palettes write through the world's handle instead.
 */
public final class WorldHolder extends BlockEditor {

    private final Chunk chunk;

    public WorldHolder(Chunk chunk) {
        this.chunk = chunk;
    }

    public World getWorld() {
        return chunk.getWorld();
    }

    @Override
    public boolean isColumnClear(int x, int z) {
        // Column to chunk by an arithmetic shift of 4, which floors negatives: x -1 lies in chunk
        // -1 and x 16 in chunk 1.
        return getWorld().isChunkLoaded(x >> 4, z >> 4);
    }

    @Override
    public boolean canPlaceAt(int x, int z, boolean allowWater) {
        // allowWater does not change the answer.
        return isColumnClear(x, z);
    }

    @Override
    public void setBlock(int x, int y, int z, Material material, boolean applyPhysics) {
        // Coordinates are world coordinates, not offsets within the held chunk.
        getWorld().getBlockAt(x, y, z).setType(material, applyPhysics);
    }

    @Override
    public void setBlockWithUpdate(int x, int y, int z, Material material, boolean applyPhysics, int data) {
        setBlock(x, y, z, material, applyPhysics);
    }

    @Override
    public void replaceBlock(int x, int y, int z, Material material, boolean applyPhysics) {
        setBlock(x, y, z, material, applyPhysics);
    }

    @Override
    public Material getBlockType(int x, int y, int z) {
        return getWorld().getBlockAt(x, y, z).getType();
    }

    @Override
    public void clearBlock(int x, int y, int z) {
        // Clearing never applies physics.
        setBlock(x, y, z, Material.AIR, false);
    }

    @Override
    public int getTopY(int x, int z) {
        // The highest block's y as Bukkit reports it for the column, independent of the held
        // chunk.
        return getWorld().getHighestBlockYAt(x, z);
    }

    @Override
    public void fillRegion(int x, int y, int z, int id, int data, boolean applyPhysics) {
        // Legacy numeric id and data, as the native editors take them.
        getWorld().getBlockAt(x, y, z).setTypeIdAndData(id, (byte) data, applyPhysics);
    }

    @Override
    public void setBlockType(int x, int y, int z, Material material, boolean applyPhysics) {
        setBlock(x, y, z, material, applyPhysics);
    }
}
