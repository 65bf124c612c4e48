/*
 * Maps numeric palette ids to native block states and writes them into a structure target. A state
 * is registered in one of two ways: from a legacy type and sub-type pair, which createState turns
 * into a Material and then adjusts for facing, layers or slab half, or from Bukkit BlockData,
 * whose native state is unwrapped directly. applyTo looks a state up by id and routes it by the
 * runtime type of the target, so an id has to be registered before it is applied.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.structures.BlockStore;
import com.bravimex.epicworldgenerator.structures.StructureWorld;
import com.bravimex.epicworldgenerator.utils.ChunkAccess;
import com.bravimex.epicworldgenerator.utils.MaterialHelper;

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

public final class BlockStatePalette extends BlockStore {
    /**
     * Maps palette id to native state; registering an id twice keeps only the later state, and an
     * unregistered id yields null.
     */
    private final HashMap<Integer, IBlockData> states = new HashMap<>();

    @Override
    public void addBlockById(int blockA, int blockB, int id) {
        states.put(id, createState(blockA, blockB));
    }

    @Override
    public void addBlockData(BlockData data, int id) {
        states.put(id, ((CraftBlockData)data).getState());
    }

    @Override
    public void applyTo(StructureWorld tran, int id, int x, int y, int z) {
        IBlockData data = states.get(id);
        // RegionBlockWriter is tested first, so a target that is both kinds goes through
        // setBlockReplacingAt, and a target of neither kind is left untouched.
        if (tran instanceof RegionBlockWriter) {
            ((RegionBlockWriter)tran).setBlockReplacingAt(x, y, z, data);
        } else if (tran instanceof ChunkAccess) {
            ((CraftWorld) ((ChunkAccess) tran).getWorld()).getHandle().setTypeAndData(new BlockPosition(x, y, z), data, 0);
        }
    }

    public IBlockData getState(int id) {
        return states.get(id);
    }

    private IBlockData createState(int type, int subType) {
        Material material = MaterialHelper.fromLegacyId(type, subType);
        // Starts from the block's default state; each branch below sets a property on it, and only
        // the first matching branch applies.
        IBlockData data = CraftMagicNumbers.getBlock(material).getBlockData();
        if (MaterialHelper.isLeaves(material)) {
            // Leaves are marked persistent so placed trees do not decay, with distance set to 7.
            data = data.set(BlockLeaves.PERSISTENT, true).set(BlockLeaves.DISTANCE, 7);
        } else if (material == Material.VINE) {
            BlockStateBoolean state;
            // Sub-type 1 gives south, 2 west and 8 east; 0 and any other value, such as 4, fall to
            // north.
            switch (subType) {
                case 0:
                default:
                    state = BlockVine.NORTH;
                    break;
                case 1:
                    state = BlockVine.SOUTH;
                    break;
                case 2:
                    state = BlockVine.WEST;
                    break;
                case 8:
                    state = BlockVine.EAST;
            }
            data = data.set(state, true);
        } else if (material == Material.SNOW) {
            // The layer count is sub-type plus one, so sub-type 0 gives a single layer and 7 gives
            // eight.
            data = data.set(BlockSnow.LAYERS, subType + 1);
        } else if (material == Material.STONE_SLAB) {
            BlockPropertySlabType slabType;
            // Any positive sub-type yields the top half here, unlike the matchesLookup branch
            // below, where sub-type 2 stays bottom.
            if (subType > 0) {
                slabType = BlockPropertySlabType.TOP;
            } else {
                slabType = BlockPropertySlabType.BOTTOM;
            }
            data = data.set(BlockStepAbstract.a, slabType);
        } else if (MaterialHelper.matchesKeyword(material)) {
            EnumDirection enumDirection;
            // Only the remainder by 4 matters, so 6 % 4 = 2 gives south; a negative sub-type gives
            // a negative remainder and falls to the east default.
            switch (subType % 4) {
                case 0:
                default:
                    enumDirection = EnumDirection.EAST;
                    break;
                case 1:
                    enumDirection = EnumDirection.WEST;
                    break;
                case 2:
                    enumDirection = EnumDirection.SOUTH;
                    break;
                case 3:
                    enumDirection = EnumDirection.NORTH;
            }
            data = data.set(BlockStairs.FACING, enumDirection);
        } else if (MaterialHelper.isAttachable(material)) {
            EnumDirection enumDirection;
            switch (subType % 4) {
                case 0:
                default:
                    enumDirection = EnumDirection.NORTH;
                    break;
                case 1:
                    enumDirection = EnumDirection.EAST;
                    break;
                case 2:
                    enumDirection = EnumDirection.WEST;
                    break;
                case 3:
                    enumDirection = EnumDirection.SOUTH;
            }
            // For a trapped chest, sub-type 4 is turned west instead of the north that 4 % 4 = 0
            // would give.
            if (subType == 4 && material == Material.TRAPPED_CHEST) {
                enumDirection = EnumDirection.WEST;
            }
            data = data.set(BlockStairs.FACING, enumDirection);
        } else if(MaterialHelper.matchesLookup(material)) {
            // Only sub-type 1 selects the top half; every other value, including 2, is bottom.
            data = data.set(BlockStepAbstract.a, subType == 1 ? BlockPropertySlabType.TOP : BlockPropertySlabType.BOTTOM);
        }
        return data;
    }
}
