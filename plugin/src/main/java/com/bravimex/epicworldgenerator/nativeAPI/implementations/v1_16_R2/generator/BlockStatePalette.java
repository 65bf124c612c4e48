/*
 * Keeps a table from integer indices to native block states and writes those states through a
 * BlockEditor. Entries come from one of two sources. Legacy id and data pairs are mapped to a
 * material and then given orientation or shape properties. Bukkit BlockData is stored as its
 * underlying state. placeStructure looks an index up and writes it deferred through a
 * RegionBlockPlacer or directly to a WorldHolder's world with flag 0; other editor types are left
 * untouched.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.WorldHolder;

import java.util.HashMap;

import net.minecraft.server.v1_16_R2.BlockLeaves;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.BlockPropertySlabType;
import net.minecraft.server.v1_16_R2.BlockSnow;
import net.minecraft.server.v1_16_R2.BlockStairs;
import net.minecraft.server.v1_16_R2.BlockStateBoolean;
import net.minecraft.server.v1_16_R2.BlockStepAbstract;
import net.minecraft.server.v1_16_R2.BlockVine;
import net.minecraft.server.v1_16_R2.EnumDirection;
import net.minecraft.server.v1_16_R2.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R2.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftMagicNumbers;

/*
 * Maps indices to NMS block states (IBlockData) and places them into a BlockEditor
 */
public final class BlockStatePalette extends StructurePlacer {

    /**
     * Keyed by a caller-chosen index. Preparing the same index again replaces the earlier state,
     * and an index that was never prepared yields null.
     */
    private final HashMap<Integer, IBlockData> blockStates = new HashMap<Integer, IBlockData>();

    @Override
    public void prepareAt(final int material, final int data, final int index) {
        blockStates.put(index, createBlockState(material, data));
    }

    @Override
    public void placeBlockData(final BlockData blockData, final int index) {
        final CraftBlockData craftData = (CraftBlockData) blockData;
        blockStates.put(index, craftData.getState());
    }

    @Override
    public void placeStructure(final BlockEditor blockWriter, final int index, final int x, final int y, final int z) {
        final IBlockData blockState = blockStates.get(index);
        // RegionBlockPlacer is tested first, so an editor that is also a WorldHolder takes the
        // deferred path.
        if (blockWriter instanceof RegionBlockPlacer) {
            ((RegionBlockPlacer) blockWriter).setBlockDataDeferred(x, y, z, blockState);
        } else if (blockWriter instanceof WorldHolder) {
            ((CraftWorld) ((WorldHolder) blockWriter).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), blockState, 0);
        }
    }

    @Override
    public void pasteStructure(final BlockEditor blockWriter, final int index, final int x, final int y, final int z) {
        final IBlockData blockState = createBlockState(0, 0);
        if (blockWriter instanceof RegionBlockPlacer) {
            ((RegionBlockPlacer) blockWriter).setBlockDataDeferred(x, y, z, blockState);
        } else if (blockWriter instanceof WorldHolder) {
            ((CraftWorld) ((WorldHolder) blockWriter).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), blockState, 0);
        }
    }

    /**
     * Returns null for an index that was never prepared.
     */
    public IBlockData getBlockState(final int id) {
        return blockStates.get(id);
    }

    private IBlockData createBlockState(final int material, final int data) {

        // The legacy id and data together pick the material, and the same data value is reused
        // below to choose block properties.
        final Material materialType = MaterialUtil.materialFromLegacyId(material, data);
        final net.minecraft.server.v1_16_R2.Block type = CraftMagicNumbers.getBlock(materialType);
        IBlockData blockData = type.getBlockData();

        if (MaterialUtil.isLeaves(materialType)) {
            // Persistent leaves are not removed by decay, and 7 is the largest value the distance
            // property allows.
            blockData = blockData.set(BlockLeaves.PERSISTENT, true);
            blockData = blockData.set(BlockLeaves.DISTANCE, 7);
            return blockData;
        } else if (materialType == Material.VINE) {
            BlockStateBoolean booleanBlockState = BlockVine.NORTH;
            // Only the exact values 1, 2 and 8 choose south, west and east. Every other value,
            // including combined ones such as 3, attaches the vine to the north face.
            if (data == 1) {
                booleanBlockState = BlockVine.SOUTH;
            } else if (data == 2) {
                booleanBlockState = BlockVine.WEST;
            } else if (data == 8) {
                booleanBlockState = BlockVine.EAST;
            }
            return blockData.set(booleanBlockState, true);
        } else if (materialType == Material.SNOW) {
            // Data counts from zero, so data 0 gives one layer and data 7 gives eight.
            return blockData.set(BlockSnow.LAYERS, data + 1);
        } else if (materialType == Material.STONE_SLAB) {
            BlockPropertySlabType blockPropertySlabType = BlockPropertySlabType.BOTTOM;
            if (data > 0) {
                blockPropertySlabType = BlockPropertySlabType.TOP;
            }
            return blockData.set(BlockStepAbstract.a, blockPropertySlabType);
        } else if (MaterialUtil.isStair(materialType)) {
            EnumDirection enumDirection = EnumDirection.EAST;
            // Only data mod 4 chooses the facing: 0 east, 1 west, 2 south, 3 north. For example,
            // data 6 gives south.
            if (data % 4 == 1) {
                enumDirection = EnumDirection.WEST;
            } else if (data % 4 == 2) {
                enumDirection = EnumDirection.SOUTH;
            } else if (data % 4 == 3) {
                enumDirection = EnumDirection.NORTH;
            }
            return blockData.set(BlockStairs.FACING, enumDirection);
        } else if (MaterialUtil.isChestLike(materialType)) {
            EnumDirection enumDirection = EnumDirection.NORTH;
            // Data mod 4 maps 0 to north, 1 to east, 2 to west and 3 to south. Data 4 reaches the
            // last branch and faces west only for trapped chests; on other chest-like blocks it
            // faces north.
            if (data % 4 == 1) {
                enumDirection = EnumDirection.EAST;
            } else if (data % 4 == 2) {
                enumDirection = EnumDirection.WEST;
            } else if (data % 4 == 3) {
                enumDirection = EnumDirection.SOUTH;
            } else if (data == 4 && materialType == Material.TRAPPED_CHEST) {
                enumDirection = EnumDirection.WEST;
            }
            return blockData.set(BlockStairs.FACING, enumDirection);
        } else if (MaterialUtil.isSlab(materialType)) {
            // Exactly 1 means top; every other data value, such as 2 or 9, gives bottom.
            final BlockPropertySlabType blockPropertySlabType = data == 1 ? BlockPropertySlabType.TOP : BlockPropertySlabType.BOTTOM;
            return blockData.set(BlockStepAbstract.a, blockPropertySlabType);
        }
        return blockData; // other blocks keep their default state
    }
}
