/*
 * Holds server block states for structure placement in a map keyed by integer location. States
 * enter the map through prepareAt, built from a legacy id and data value, or through
 * placeBlockData, taken directly from Bukkit block data. placeStructure then reads the state for a
 * location and writes it either into a BufferedWorldAccess or straight into the world behind a
 * WorldHolder. Editors of any other type receive nothing.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.structures.StructurePlacer;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.WorldHolder;

import java.util.HashMap;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.block.BlockLeaves;
import net.minecraft.world.level.block.BlockSnow;
import net.minecraft.world.level.block.BlockStairs;
import net.minecraft.world.level.block.BlockStepAbstract;
import net.minecraft.world.level.block.BlockVine;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertySlabType;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;

public final class StructureSettingsProvider extends StructurePlacer {

    private final HashMap<Integer, IBlockData> blockStates = new HashMap<>();

    /**
     * The key is z, while x and y are the legacy id and data value; a second call with the same z
     * replaces the earlier state.
     */
    @Override
    public void prepareAt(int x, int y, int z) {
        this.blockStates.put(z, this.createBlockState(x, y));
    }

    @Override
    public void placeBlockData(BlockData blockData, int loc) {
        final CraftBlockData craftBlockData = (CraftBlockData) blockData;
        this.blockStates.put(loc, craftBlockData.getState());
    }

    /**
     * A location never prepared gives a null state, which is passed on to the target as is.
     */
    @Override
    public void placeStructure(BlockEditor world, int location, int x, int y, int z) {
        IBlockData blockState = this.blockStates.get(location);
        if (world instanceof BufferedWorldAccess)
            ((BufferedWorldAccess) world).setBlockState(x, y, z, blockState);
        else if (world instanceof WorldHolder)
            ((CraftWorld) ((WorldHolder) world).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), blockState, 0);
    }

    /**
     * The location argument is ignored; the state is always built from id 0 and data 0.
     */
    @Override
    public void pasteStructure(BlockEditor world, int location, int x, int y, int z) {
        IBlockData blockState = this.createBlockState(0, 0);

        if (world instanceof BufferedWorldAccess)
            ((BufferedWorldAccess) world).setBlockState(x, y, z, blockState);
        else if (world instanceof WorldHolder)
            ((CraftWorld) ((WorldHolder) world).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), blockState, 0);
    }

    public IBlockData getBlockState(int location){
        return this.blockStates.get(location);
    }

    // Maps a legacy block id and data value to a block state.
    private IBlockData createBlockState(final int blockID, final int subblockID) {
        final Material type = MaterialUtil.materialFromLegacyId(blockID, subblockID);
        final IBlockData state = CraftMagicNumbers.getBlock(type).getBlockData();
        // Leaves are checked first and get two leaf properties set to fixed values, whatever the
        // data value.
        if (MaterialUtil.isLeaves(type)) {
            return state.set(BlockLeaves.c, true).set(BlockLeaves.b, 7);
        }
        if (type == Material.VINE) {
            EnumDirection facing = EnumDirection.a("north");
            // Data 1 gives south, 2 gives west and 8 gives east; any other value, including
            // combinations such as 3, gives north.
            if (subblockID == 1) {
                facing = EnumDirection.a("south");
            } else if (subblockID == 2) {
                facing = EnumDirection.a("west");
            } else if (subblockID == 8) {
                facing = EnumDirection.a("east");
            }
            return state.set(BlockVine.getDirection(facing), true);
        }
        if (type == Material.SNOW) {
            // The property gets the data value plus one, so data 2 gives 3.
            return state.set(BlockSnow.b, subblockID + 1);
        }
        // Checked before the general slab case, so a stone slab with any positive data gets the
        // other slab type, not only data 1.
        if (type == Material.STONE_SLAB) {
            BlockPropertySlabType slabType = BlockPropertySlabType.b;
            if (subblockID > 0) {
                slabType = BlockPropertySlabType.a;
            }
            return state.set(BlockStepAbstract.a, slabType);
        }
        if (MaterialUtil.isStair(type)) {
            EnumDirection blockFacing = EnumDirection.a("east");
            // Only data % 4 counts: 0 east, 1 west, 2 south, 3 north, so data 6 gives south. A
            // negative data value has a negative remainder and gives east.
            if (subblockID % 4 == 1) {
                blockFacing = EnumDirection.a("west");
            } else if (subblockID % 4 == 2) {
                blockFacing = EnumDirection.a("south");
            } else if (subblockID % 4 == 3) {
                blockFacing = EnumDirection.a("north");
            }
            return state.set(BlockStairs.a, blockFacing);
        }
        if (MaterialUtil.isChestLike(type)) {
            EnumDirection blockFacing = EnumDirection.a("north");
            if (subblockID % 4 == 1) {
                blockFacing = EnumDirection.a("east");
            } else if (subblockID % 4 == 2) {
                blockFacing = EnumDirection.a("west");
            } else if (subblockID % 4 == 3) {
                blockFacing = EnumDirection.a("south");
            } else if (subblockID == 4 && type == Material.TRAPPED_CHEST) {
                blockFacing = EnumDirection.a("west");
            }
            return state.set(BlockStairs.a, blockFacing);
        }
        if (MaterialUtil.isSlab(type)) {
            // Only data 1 selects the first slab type; every other value selects the second.
            BlockPropertySlabType slabType = subblockID == 1 ? BlockPropertySlabType.a : BlockPropertySlabType.b;
            return state.set(BlockStepAbstract.a, slabType);
        }
        return state;
    }


}
