/*
 * Writes block states into a region during world generation, sending each one by the state of its
 * target chunk. If the chunk is loaded in the region, the block is written straight away. If it is
 * generated but not loaded, a Bukkit task writes it on the server's main thread. Otherwise the
 * block is parked in the shared blocks map, and a later BlockPlacer whose region holds that chunk
 * replays it in its constructor. The Material-based setters build the state first (persistent
 * leaves, a vine face) and then call queueBlockData. Reads give AIR, or the world's height, when
 * the chunk is not loaded in the region.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_16_R1.BlockLeaves;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R1.BlockStateBoolean;
import net.minecraft.server.v1_16_R1.BlockTallPlant;
import net.minecraft.server.v1_16_R1.BlockVine;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.IChunkAccess;
import net.minecraft.server.v1_16_R1.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R1.WorldServer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.util.CraftMagicNumbers;
import org.bukkit.scheduler.BukkitRunnable;

public class BlockPlacer extends BlockEditor {

    /**
     * Region the placer reads and writes through, and the source of the chunk list replayed at
     * construction.
     */
    private final RegionLimitedWorldAccess regionLimitedWorldAccess;

    /**
     * Parked blocks keyed by chunk coordinates as "chunkX:chunkZ". For example, block x=37, z=-5
     * gives 37>>4=2 and -5>>4=-1, so the key is "2:-1". The map comes from the caller, so several
     * placers can share it.
     */
    protected HashMap<String, ArrayList<PendingBlock>> blocks;

    /**
     * Create an empty BlockPlacer instance with null world access
     */
    public BlockPlacer() {
        // Both fields stay null here, so queueBlockData, getBlockType, getTopY and fillRegion need
        // an instance built with the two-argument constructor.
        this.regionLimitedWorldAccess = null;
    }

    /**
     * The map must be assigned before the replay loop below, because that loop removes entries
     * from it and may add new ones through queueBlockData.
     */
    protected BlockPlacer(RegionLimitedWorldAccess regionLimitedWorldAccess, HashMap<String, ArrayList<PendingBlock>> blocks) {
        this.regionLimitedWorldAccess = regionLimitedWorldAccess;
        this.blocks = blocks;

        // apply blocks queued for the chunks of this region

        List<IChunkAccess> chunkAccesses = ReflectionUtil.accessorFor(regionLimitedWorldAccess).getField("b", List.class);

        // The chunk list is read from the region access's field named b, and each entry's position
        // forms the same key format queueBlockData writes.
        for (IChunkAccess access : chunkAccesses) {
            // Parked entries are removed as they are replayed, so each list is applied only once.
            ArrayList<PendingBlock> list = this.blocks.remove(access.getPos().x + ":" + access.getPos().z);
            // Null when nothing was parked for this chunk.
            if (list != null)
                for (PendingBlock block : list)
                    queueBlockData(block.x, block.y, block.z, block.getData());
        }
    }

    @Override
    public boolean isColumnClear(int x, int z) {
        // Columns are never reported as blocked.
        return true;
    }

    @Override
    public boolean canPlaceAt(int x, int z, boolean update) {
        // Placement is never refused at any column.
        return true;
    }

    @Override
    public void setBlock(int x, int y, int z, Material material, boolean synchronize) {
        // A vineFace of 0 falls through to the north face when the material is VINE.
        setBlockWithUpdate(x, y, z, material, synchronize, 0);
    }

    @Override
    public void setBlockWithUpdate(int x, int y, int z, Material material, boolean synchronize, int vineFace) {
        IBlockData blockData;

        // Persistent leaves do not decay. Distance 7 is the highest value the leaf distance
        // property allows.
        if (MaterialUtil.isLeaves(material)) {
            blockData = CraftMagicNumbers.getBlock(material).getBlockData()
                    .set(BlockLeaves.PERSISTENT, true).set(BlockLeaves.DISTANCE, 7);
        } else if (material == Material.VINE){

            // vineFace 1 gives south, 2 west and 8 east. Any other value, including 4 and 0, gives
            // north.
            BlockStateBoolean enumProperty = BlockVine.NORTH;
            if (vineFace == 1) {
                enumProperty = BlockVine.SOUTH;
            } else if (vineFace == 2) {
                enumProperty = BlockVine.WEST;
            } else if (vineFace == 4) {
                enumProperty = BlockVine.NORTH;
            } else if (vineFace == 8) {
                enumProperty = BlockVine.EAST;
            }

            blockData = CraftMagicNumbers.getBlock(material).getBlockData().set(enumProperty, true);
        } else {

            blockData = CraftMagicNumbers.getBlock(material).getBlockData();

        }

        queueBlockData(x, y, z, blockData);
    }

    @Override
    public void replaceBlock(int x, int y, int z, Material material, boolean tall) {
        // The state always gets the upper half, so the material must be a block with the
        // double-block half property, such as a tall plant.
        IBlockData blockData = CraftMagicNumbers.getBlock(material).getBlockData().set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER);
        queueBlockData(x, y, z, blockData);
    }

    /**
     * x >> 4 and z >> 4 floor toward negative infinity, so x=-1 falls in chunk -1, not chunk 0.
     */
    protected void queueBlockData(int x, int y, int z, IBlockData blockData) {
        // set directly when the chunk is loaded
        if (regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4))
            regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
        else {
            // Asked of the Bukkit world behind the region, which covers chunks outside this
            // region's loaded set.
            if (regionLimitedWorldAccess.getMinecraftWorld().getWorld().isChunkGenerated(x >> 4, z >> 4)) {

                // apply on the main thread for already generated chunks
                WorldServer worldServer = this.regionLimitedWorldAccess.getMinecraftWorld();
                // The captured coordinates and state are effectively final, so the task writes
                // exactly the values queued at this call.
                BukkitRunnable runnable = new BukkitRunnable() {
                    @Override
                    public void run() {
                        worldServer.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), blockData, false);
                    }
                };

                runnable.runTask(EpicWorldGenerator.getInstance());
            } else {
                // save for later access
                blocks.computeIfAbsent((x >> 4) + ":" + (z >> 4), s -> new ArrayList<>())
                        .add(new PendingBlock(x, y, z, blockData));
            }
        }
    }

    @Override
    public Material getBlockType(int x, int y, int z) {
        // Only chunks loaded in the region are read. Any other position reports AIR, not its real
        // contents.
        if (regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4))
            return CraftMagicNumbers.getMaterial(regionLimitedWorldAccess.getType(new BlockPosition(x, y, z)).getBlock());
        else return Material.AIR;
    }

    @Override
    public void clearBlock(int x, int y, int z) {
    }

    @Override
    public int getTopY(int x, int z) {
        // Outside the region's loaded chunks, the height comes from the server world's
        // MOTION_BLOCKING heightmap.
        if (!regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            return regionLimitedWorldAccess.getMinecraftWorld().getHighestBlockYAt(HeightMap.Type.MOTION_BLOCKING, new BlockPosition(x, 0, z)).getY();
        }

        // Inside them, the MOTION_BLOCKING height comes from the region access itself.
        return regionLimitedWorldAccess.a(HeightMap.Type.MOTION_BLOCKING, x, z);
    }

    @Override
    public void fillRegion(int startX, int startY, int startZ, int id, int data, boolean b) {
        // The legacy id and data are mapped through the legacy material table to a block state.
        IBlockData blockData = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(id, data)).getBlockData();
        // Writes one block at the start coordinates through the region, with no loaded-chunk check
        // and no parking.
        regionLimitedWorldAccess.setTypeAndData(new BlockPosition(startX, startY, startZ), blockData, 0);
    }

    @Override
    public void setBlockType(int x, int y, int z, Material type, boolean update) {
        // Same path as setBlock, so vines default to the north face here too.
        setBlockWithUpdate(x, y, z, type, update, 0);
    }

    /**
     * Exposes the region access passed to the constructor, which is null for the no-argument
     * constructor.
     */
    public RegionLimitedWorldAccess getAccess() {
        return regionLimitedWorldAccess;
    }

    /**
     * Immutable record of a parked block's world coordinates and the state to replay.
     */
    static class PendingBlock {

        final int x, y, z;
        final IBlockData data;

        PendingBlock(int x, int y, int z, IBlockData data) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.data = data;
        }

        IBlockData getData() {
            return this.data;
        }

    }
}
