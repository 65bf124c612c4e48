/*
 * Stores native block states under integer indices for structure templates and places them by
 * index. A state comes from either a legacy id and data pair, converted through MaterialHelper
 * with orientation or shape taken from the data value, or a Bukkit BlockData. applyTo writes a
 * stored state through BlockAccess, with its chunk-state handling, or straight into the world for
 * ChunkAccess.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.structures.BlockStore;
import com.bravimex.epicworldgenerator.structures.StructureWorld;
import com.bravimex.epicworldgenerator.utils.ChunkAccess;
import com.bravimex.epicworldgenerator.utils.MaterialHelper;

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

public final class ChunkFeatureFactory extends BlockStore {

    /**
     * Maps index to state; adding the same index again replaces the earlier state.
     */
    private final HashMap<Integer, IBlockData> states = new HashMap<>();

    @Override
    public void addBlockById(int id, int data, int index) {
        states.put(index, createBlockData(id, data));
    }

    @Override
    public void addBlockData(BlockData blockData, int index) {
        // The cast requires the CraftBlockData implementation of BlockData.
        CraftBlockData craftBlockData = ((CraftBlockData) blockData);
        this.states.put(index, craftBlockData.getState());
    }

    @Override
    public void applyTo(StructureWorld world, int index, int x, int y, int z) {
        // An index that was never added gives null, which is passed on to the write.
        IBlockData blockData = states.get(index);
        // A StructureWorld that is neither BlockAccess nor ChunkAccess gets no write.
        if (world instanceof BlockAccess) {
            BlockAccess blockAccess = ((BlockAccess) world);
            blockAccess.setBlockData(x, y, z, blockData);
        } else if (world instanceof ChunkAccess) {
            ChunkAccess access = ((ChunkAccess) world);
            CraftWorld craftWorld = ((CraftWorld) access.getWorld());
            // Writes straight to the server world with flag 0, with no pending-block queue.
            craftWorld.getHandle().setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
        }
    }

    public IBlockData getState(int index) {
        return states.get(index);
    }

    private IBlockData createBlockData(int id, int data) {
        Material bukkitMaterial = MaterialHelper.fromLegacyId(id, data);
        IBlockData bData = CraftMagicNumbers.getBlock(bukkitMaterial).getBlockData();

        if (MaterialHelper.isLeaves(bukkitMaterial)) {
            // Persistent leaves with distance 7 are not removed by leaf decay.
            bData = bData.set(BlockLeaves.PERSISTENT, true).set(BlockLeaves.DISTANCE, 7);
        } else if (bukkitMaterial == Material.VINE) {
            BlockStateBoolean protocol = BlockVine.NORTH;

            // Data 1 maps to south, 2 to west and 8 to east; every other value, 4 included, keeps
            // north.
            if (data == 1) {
                protocol = BlockVine.SOUTH;
            } else if (data == 2) {
                protocol = BlockVine.WEST;
            } else if (data == 8) {
                protocol = BlockVine.EAST;
            }

            bData = bData.set(protocol, true);
        } else if (bukkitMaterial == Material.SNOW) {
            // Layers are data + 1, so data 0 gives one layer and 7 gives eight; values outside
            // 0..7 fall outside the layer range and make set fail.
            bData = bData.set(BlockSnow.LAYERS, data + 1);
        } else if (bukkitMaterial == Material.STONE_SLAB) {
            BlockPropertySlabType type = BlockPropertySlabType.BOTTOM;

            // Any positive data gives a top slab, and 0 or negative gives bottom.
            if (data > 0) {
                type = BlockPropertySlabType.TOP;
            }

            bData = bData.set(BlockStepAbstract.a, type);
        } else if (MaterialHelper.matchesKeyword(bukkitMaterial)) {
            EnumDirection facing = EnumDirection.EAST;

            // data % 4 gives 0 east, 1 west, 2 south, 3 north; data 6 gives 2, so south. Negative
            // data leaves a negative remainder and keeps east.
            if (data % 4 == 1) {
                facing = EnumDirection.WEST;
            } else if (data % 4 == 2) {
                facing = EnumDirection.SOUTH;
            } else if (data % 4 == 3) {
                facing = EnumDirection.NORTH;
            }

            bData = bData.set(BlockStairs.FACING, facing);
        } else if (MaterialHelper.isAttachable(bukkitMaterial)) {
            EnumDirection facing = EnumDirection.NORTH;

            // data % 4 gives 0 north, 1 east, 2 west, 3 south, so data 5 faces east. Data 4
            // reaches the last branch only because 4 % 4 is 0: a trapped chest turns west and
            // every other material stays north.
            if (data % 4 == 1) {
                facing = EnumDirection.EAST;
            } else if (data % 4 == 2) {
                facing = EnumDirection.WEST;
            } else if (data % 4 == 3) {
                facing = EnumDirection.SOUTH;
            } else if (data == 4 && bukkitMaterial == Material.TRAPPED_CHEST) {
                facing = EnumDirection.WEST;
            }

            bData = bData.set(BlockStairs.FACING, facing);
        } else if (MaterialHelper.matchesLookup(bukkitMaterial)) {
            // Only data exactly 1 gives a top slab, while the stone slab branch treats any
            // positive value as top.
            bData = bData.set(BlockStepAbstract.a, data == 1 ? BlockPropertySlabType.TOP : BlockPropertySlabType.BOTTOM);
        }

        return bData;
    }

}
