/*
 * Caches server block states under integer keys and writes them into the world on request. States
 * come either from legacy id/data pairs through createState or from Bukkit BlockData.
 * placeStructure looks up the cached state for a key. For a BlockPlacer it goes through
 * queueBlockData, so the loaded, generated and parked routing applies. For a WorldHolder it goes
 * directly onto the world handle. A key must be stored through prepareAt or placeBlockData before
 * it is placed, or the lookup returns null. createState adjusts properties by material: leaves,
 * vines, snow layers, slabs, stairs and chest-like blocks.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.WorldHolder;

import java.util.HashMap;

import net.minecraft.server.v1_16_R1.BlockLeaves;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.BlockPropertySlabType;
import net.minecraft.server.v1_16_R1.BlockSnow;
import net.minecraft.server.v1_16_R1.BlockStairs;
import net.minecraft.server.v1_16_R1.BlockStateBoolean;
import net.minecraft.server.v1_16_R1.BlockStepAbstract;
import net.minecraft.server.v1_16_R1.BlockVine;
import net.minecraft.server.v1_16_R1.EnumDirection;
import net.minecraft.server.v1_16_R1.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R1.util.CraftMagicNumbers;

public final class BlockStateStore extends StructurePlacer {

    /**
     * Key to prepared state. A repeated key replaces the earlier state.
     */
    private final HashMap<Integer, IBlockData> blockStates;

    public BlockStateStore() {
        this.blockStates = new HashMap<>();
    }

    @Override
    public void prepareAt(int combinedId, int combinedData, int key) {
        blockStates.put(key, createState(combinedId, combinedData));
    }

    @Override
    public void placeBlockData(BlockData blockData, int key) {
        // The cast needs BlockData created by the server's Bukkit implementation.
        CraftBlockData craftBlockData = ((CraftBlockData) blockData);
        blockStates.put(key, craftBlockData.getState());
    }

    @Override
    public void placeStructure(BlockEditor blockEditor, int key, int x, int y, int z) {
        IBlockData blockData = blockStates.get(key);

        // Editors that are neither BlockPlacer nor WorldHolder receive nothing.
        if (blockEditor instanceof BlockPlacer) {
            ((BlockPlacer) blockEditor).queueBlockData(x, y, z, blockData);
        } else if (blockEditor instanceof WorldHolder) {
            ((CraftWorld) ((WorldHolder) blockEditor).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
        }
    }

    @Override
    public void pasteStructure(BlockEditor blockEditor, int id, int x, int y, int z) {
        IBlockData blockData = createState(0, 0);
        // Sent the same way as placeStructure, but from a freshly built state rather than the
        // cache.
        if (blockEditor instanceof BlockPlacer) {
            ((BlockPlacer) blockEditor).queueBlockData(x, y, z, blockData);
        } else if (blockEditor instanceof WorldHolder) {
            ((CraftWorld) ((WorldHolder) blockEditor).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
        }
    }

    /**
     * Null for a key that was never prepared.
     */
    public IBlockData getState(int key) {
        return blockStates.get(key);
    }

    private IBlockData createState(int id, int data) {
        Material material = MaterialUtil.materialFromLegacyId(id, data);
        IBlockData blockData = CraftMagicNumbers.getBlock(material).getBlockData();

        if (MaterialUtil.isLeaves(material)) {
            blockData = blockData.set(BlockLeaves.PERSISTENT, true).set(BlockLeaves.DISTANCE, 7);
        } else if (material == Material.VINE) {

            BlockStateBoolean enumProperty = BlockVine.NORTH;
            // Data 1 gives south, 2 west and 8 east. Any other value gives north.
            if (data == 1) {
                enumProperty = BlockVine.SOUTH;
            } else if (data == 2) {
                enumProperty = BlockVine.WEST;
            } else if (data == 8) {
                enumProperty = BlockVine.EAST;
            }

            blockData = blockData.set(enumProperty, true);
        } else if (material == Material.SNOW) {

            // The layer property accepts 1 through 8, so data is expected in 0..7. For example,
            // data 0 gives a single layer and data 7 gives a full block of eight.
            blockData = blockData.set(BlockSnow.LAYERS, data + 1);

        } else if (material == Material.STONE_SLAB) {

            BlockPropertySlabType propertySlabType = BlockPropertySlabType.BOTTOM;

            // Any positive data gives a top slab. Zero or negative data keeps the bottom slab.
            if (data > 0)
                propertySlabType = BlockPropertySlabType.TOP;

            blockData = blockData.set(BlockStepAbstract.a, propertySlabType);
        } else if (MaterialUtil.isStair(material)) {

            EnumDirection direction = EnumDirection.EAST;

            // Only the low two bits choose the facing: 0 east, 1 west, 2 south, 3 north. For
            // example, data 6 gives 6 % 4 = 2, so south. Negative data gives a negative remainder
            // and stays east.
            if (data % 4 == 1) {
                direction = EnumDirection.WEST;
            } else if (data % 4 == 2) {
                direction = EnumDirection.SOUTH;
            } else if (data % 4 == 3) {
                direction = EnumDirection.NORTH;
            }

            blockData = blockData.set(BlockStairs.FACING, direction);
        } else if (MaterialUtil.isChestLike(material)) {

            // The remainder gives 0 north, 1 east, 2 west, 3 south. Data 4 has remainder 0, so
            // only a trapped chest reaches the west branch below. Other chest-like blocks with
            // data 4 stay north.
            EnumDirection direction = EnumDirection.NORTH;

            if (data % 4 == 1) {
                direction = EnumDirection.EAST;
            } else if (data % 4 == 2) {
                direction = EnumDirection.WEST;
            } else if (data % 4 == 3) {
                direction = EnumDirection.SOUTH;
            } else if (data == 4 && material == Material.TRAPPED_CHEST) {
                direction = EnumDirection.WEST;
            }

            blockData = blockData.set(BlockStairs.FACING, direction);

        } else if (MaterialUtil.isSlab(material)) {

            // STONE_SLAB is caught by the earlier branch, so this rule, where only data 1 gives a
            // top slab, covers the other slab materials.
            blockData = blockData.set(BlockStepAbstract.a, data == 1 ? BlockPropertySlabType.TOP : BlockPropertySlabType.BOTTOM);

        }

        return blockData;
    }

}
