/*
 * Builds native block states, stores them in a map keyed by an integer index, and writes them into
 * a world. prepareAt turns an (x, y) pair into a state through createBlockState and stores it
 * under z. placeBlockData stores a Bukkit BlockData's native state under its index. placeStructure
 * later reads the state for an index and writes it at x, y, z, so an index needs to be stored
 * before it is placed; otherwise the map lookup returns null. Writes go through a
 * BufferedWorldAccess when the editor is one, or else straight into the native world of a
 * WorldHolder.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.WorldHolder;

import java.util.HashMap;

import net.minecraft.server.v1_16_R3.BlockLeaves;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.BlockPropertySlabType;
import net.minecraft.server.v1_16_R3.BlockSnow;
import net.minecraft.server.v1_16_R3.BlockStairs;
import net.minecraft.server.v1_16_R3.BlockStateBoolean;
import net.minecraft.server.v1_16_R3.BlockStepAbstract;
import net.minecraft.server.v1_16_R3.BlockVine;
import net.minecraft.server.v1_16_R3.EnumDirection;
import net.minecraft.server.v1_16_R3.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftMagicNumbers;

/**
 * Structure placer that stores native block states by index.
 */
public final class BlockPalette extends StructurePlacer {


    //All block states will be stored in this map
    private final HashMap<Integer, IBlockData> blockStates = new HashMap<>();


    /**
     * The index key is z, while x and y are the two inputs to MaterialUtil.materialFromLegacyId,
     * so a later entry for the same z replaces an earlier one.
     */
    @Override
    public void prepareAt(final int x, final int y, final int z) {
        blockStates.put(z, createBlockState(x, y));

    }

    @Override
    public void placeBlockData(final BlockData data, int location) {
        // The cast only succeeds for CraftBlockData instances, which hold the native state that
        // getState returns.
        final var blockData = (CraftBlockData) data;
        blockStates.put(location, blockData.getState());
    }

    @Override
    public void placeStructure(final BlockEditor bukkitWorldEditor, final int location, final int x, final int y, final int z) {
        //Simply retrieve the blockState and plot it in the specified bukkitWorldEditor
        IBlockData state = blockStates.get(location);
        // BufferedWorldAccess is checked first. Any other editor that is also a WorldHolder is
        // written through the CraftWorld handle with flags 0. An editor that is neither is left
        // untouched.
        if (bukkitWorldEditor instanceof BufferedWorldAccess) {
            //Paste the blockState with a given BufferedWorld Access
            ((BufferedWorldAccess) bukkitWorldEditor).setBlockData(x, y, z, state);
        } else {
            if (bukkitWorldEditor instanceof WorldHolder) {
                //Paste the state with a given world instance
                ((CraftWorld) ((WorldHolder) bukkitWorldEditor).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), state, 0);
            }
        }
    }

    @Override
    public void pasteStructure(final BlockEditor bukkitWorldEditor, final int location, final int x, final int y, final int z) {
        final IBlockData state = createBlockState(0, 0);
        // This uses the same editor dispatch as placeStructure, but the state comes from
        // createBlockState rather than from the map.
        if (bukkitWorldEditor instanceof BufferedWorldAccess) {
            //Paste the blockState with a given BufferedWorld Access
            ((BufferedWorldAccess) bukkitWorldEditor).setBlockData(x, y, z, state);
        } else {
            if (bukkitWorldEditor instanceof WorldHolder) {
                //Paste the state with a given world instance
                ((CraftWorld) ((WorldHolder) bukkitWorldEditor).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), state, 0);
            }
        }
    }

    /**
     * Returns the IBlockData at the specified location in the
     * block states
     *
     * @param location The index of the block state
     * @return The block state data for the index
     */
    public IBlockData getBlockState(int location) {
        // Returns null for an index that has never been stored.
        return blockStates.get(location);
    }

    private IBlockData createBlockState(final int x, final int y) {
        Material material = MaterialUtil.materialFromLegacyId(x, y);
        final var material1 = material;
        // Each branch below starts from the block's default state. It calls set on it, which
        // returns a changed state.
        final IBlockData blockData = CraftMagicNumbers.getBlock(material).getBlockData();
        // Persistent leaves at distance 7 are not removed by leaf decay.
        if (MaterialUtil.isLeaves(material)) {
            //Make it persistent
            return (IBlockData) (blockData.set(BlockLeaves.PERSISTENT, true)).set(BlockLeaves.DISTANCE, 7);
        }
        //Check for vines
        else if (material1 == Material.VINE) {
            BlockStateBoolean face = BlockVine.NORTH;
            // The y value picks the vine's attached face: 1 gives south, 2 gives west, 8 gives
            // east, and any other value (for example 4) keeps north.
            if (y == 1) {
                face = BlockVine.SOUTH;
            } else if (y == 2) {
                face = BlockVine.WEST;
            } else if (y == 8) {
                face = BlockVine.EAST;
            }
            return (IBlockData) (blockData).set(face, true);
        } else if (material1 == Material.SNOW) {
            // LAYERS accepts 1 to 8, so y = 0 gives a single layer and y must stay within 0 to 7.
            return (IBlockData) blockData.set(BlockSnow.LAYERS, y + 1);
        } else if (material1 == Material.STONE_SLAB) {
            BlockPropertySlabType slabType = BlockPropertySlabType.BOTTOM;
            // This branch comes before the isSlab check, so stone slabs use y > 0 while other
            // slabs use y == 1. For example, y = 2 gives a top stone slab but a bottom slab of any
            // other kind.
            if (y > 0) {
                slabType = BlockPropertySlabType.TOP;
            }
            return (IBlockData) blockData.set(BlockStepAbstract.a, slabType);
        } else if (MaterialUtil.isStair(material1)) {
            EnumDirection direction = EnumDirection.EAST;
            // The facing cycles every four values of y: y = 6 gives 6 % 4 = 2, so south. A
            // negative y yields a negative remainder and stays east.
            if (y % 4 == 1) {
                direction = EnumDirection.WEST;
            } else if (y % 4 == 2) {
                direction = EnumDirection.SOUTH;
            } else if (y % 4 == 3) {
                direction = EnumDirection.NORTH;
            }
            return (IBlockData) (blockData.set(BlockStairs.FACING, direction));
        } else if (MaterialUtil.isChestLike(material1)) {
            EnumDirection direction = EnumDirection.NORTH;
            if (y % 4 == 1) {
                direction = EnumDirection.EAST;
            } else if (y % 4  == 2) {
                direction = EnumDirection.WEST;

            } else if (y % 4 == 3) {
                direction = EnumDirection.SOUTH;
            } else if (y == 4 && material1 == Material.TRAPPED_CHEST) {
                direction = EnumDirection.WEST;

            }
            return (IBlockData) (blockData.set(BlockStairs.FACING, direction));
        } else if (MaterialUtil.isSlab(material1)) {
            return (IBlockData) blockData.set(BlockStepAbstract.a, y == 1 ? BlockPropertySlabType.TOP : BlockPropertySlabType.BOTTOM);
        }
        // Materials matching no branch keep their default state.
        return blockData;
    }
}
