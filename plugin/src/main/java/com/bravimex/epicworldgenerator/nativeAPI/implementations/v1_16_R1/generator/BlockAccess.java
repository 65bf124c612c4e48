/*
 * Writes structure and decoration blocks during world generation, turning Bukkit materials into
 * native block states. Each write depends on the chunk's state. A chunk loaded in the region is
 * written at once. A chunk that is generated but outside the region gets a write scheduled on the
 * main server thread. A chunk not yet generated has the block queued in the blocks map under
 * "chunkX:chunkZ". The constructor drains that map for every chunk the region holds, so queued
 * blocks land when a later access covers them.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.FieldNameStrings;
import com.bravimex.epicworldgenerator.structures.StructureWorld;
import com.bravimex.epicworldgenerator.utils.MaterialHelper;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_16_R1.Block;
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

@SuppressWarnings("all")
public class BlockAccess extends StructureWorld {

    /**
     * Null only after the no-argument constructor; block reads and writes here dereference it, so
     * they need the region-backed constructor.
     */
    private final RegionLimitedWorldAccess regionLimitedWorldAccess;
    /**
     * Owned by the caller and changed in place: entries are removed on construction and added by
     * setBlockData.
     */
    protected HashMap<String, ArrayList<PendingBlock>> blocks;

    public BlockAccess() {
        this.regionLimitedWorldAccess = null;
    }

    protected BlockAccess(RegionLimitedWorldAccess regionLimitedWorldAccess, HashMap<String, ArrayList<PendingBlock>> blocks) {
        this.regionLimitedWorldAccess = regionLimitedWorldAccess;
        this.blocks = blocks;
        // The region's chunk list is read by reflection from a field whose name FieldNameStrings
        // supplies.
        List<IChunkAccess> chunkList = ReflectionAccessor.accessorFor(regionLimitedWorldAccess).getFieldValue(FieldNameStrings.decodeString(""), List.class);

        for (IChunkAccess access : chunkList) {
            // Removing the entry means each queued batch is replayed once. The key format must
            // match the one setBlockData builds.
            ArrayList<PendingBlock> blockList = this.blocks.remove(access.getPos().x + ":" + access.getPos().z);
            if (blockList != null) {
                for (PendingBlock custom : blockList) {
                    // Replayed through setBlockData, so a block whose chunk is still not loaded
                    // goes through the same three cases again.
                    setBlockData(custom.x, custom.y, custom.z, custom.getData());
                }
            }
        }
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        // Always reporting loaded stops callers from skipping or loading chunks; setBlockData
        // handles chunks that are missing.
        return true;
    }

    @Override
    public boolean loadChunk(int x, int z, boolean generate) {
        return true;
    }

    @Override
    public void setBlock(int locX, int locY, int locZ, Material material, boolean physics) {
        // Data 0 makes a vine face north and has no effect on other materials.
        setBlockWithData(locX, locY, locZ, material, physics, 0);
    }

    @Override
    public void setBlockWithData(int x, int y, int z, Material material, boolean physics, int data) {
        IBlockData blockData = null;

        // Persistent leaves with distance 7 are not removed by leaf decay.
        if (MaterialHelper.isLeaves(material)) {
            blockData = CraftMagicNumbers.getBlock(material).getBlockData()
                    .set(BlockLeaves.PERSISTENT, true)
                    .set(BlockLeaves.DISTANCE, 7);
        } else if (material == Material.VINE) {
            BlockStateBoolean protocol = BlockVine.NORTH;

            // Legacy vine bits map 1 to south, 2 to west, 4 to north and 8 to east. Any other
            // value, including combined bits, keeps north, and only one face is set.
            if (data == 1) {
                protocol = BlockVine.SOUTH;
            } else if (data == 2) {
                protocol = BlockVine.WEST;
            } else if (data == 4) {
                protocol = BlockVine.NORTH;
            } else if (data == 8) {
                protocol = BlockVine.EAST;
            }

            blockData = CraftMagicNumbers.getBlock(material)
                    .getBlockData()
                    .set(protocol, true);
        } else {
            blockData = CraftMagicNumbers.getBlock(material).getBlockData();
        }

        setBlockData(x, y, z, blockData);
    }

    @Override
    public void setBlockReplacing(int x, int y, int z, Material material, boolean b) {
        // Always sets the upper half, whatever b is; a material without the HALF property makes
        // set fail.
        IBlockData blockData = CraftMagicNumbers.getBlock(material).getBlockData()
                .set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER);
        setBlockData(x, y, z, blockData);
    }

    protected void setBlockData(int x, int y, int z, IBlockData blockData) {
        // Chunk coordinates are block coordinates shifted right by 4; the update flag 0 is used
        // for region writes.
        if (regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
        } else if (regionLimitedWorldAccess.getMinecraftWorld().getWorld().isChunkGenerated(x >> 4, z >> 4)) {
            WorldServer server = regionLimitedWorldAccess.getMinecraftWorld();

            // The write runs on the main server thread on a later tick, using the captured
            // coordinates and state.
            new BukkitRunnable() {
                @Override
                public void run() {
                    server.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), blockData, false);
                }
            }.runTask(EpicWorldGenerator.getInstance());
        } else {
            // Queued under the chunk key, for example x = -5, z = 20 gives "-1:1".
            blocks.computeIfAbsent((x >> 4) + ":" + (z >> 4), integer -> new ArrayList<>()).add(new PendingBlock(x, y, z, blockData));
        }
    }

    @Override
    public Material getMaterialAt(int x, int y, int z) {
        // Only chunks loaded in the region are read; everything else reads as AIR.
        if (regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            return CraftMagicNumbers.getMaterial(regionLimitedWorldAccess.getType(new BlockPosition(x, y, z)).getBlock());
        }

        return Material.AIR;
    }

    /**
     * Clearing a block has no effect.
     */
    @Override
    public void clearBlock(int x, int y, int z) {

    }

    @Override
    public int getHeight(int x, int z) {
        int finalHeight = 0;

        // Outside the region the height comes from the server world's motion-blocking heightmap;
        // inside it comes from the region's own heightmap.
        if (!regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            finalHeight = regionLimitedWorldAccess.getMinecraftWorld()
                    .getHighestBlockYAt(HeightMap.Type.MOTION_BLOCKING, new BlockPosition(x, 0, z)).getY();
        } else {
            finalHeight = regionLimitedWorldAccess.a(HeightMap.Type.MOTION_BLOCKING, x, z);
        }

        return finalHeight;
    }

    @Override
    public void fillRegion(int x, int y, int z, int material, int data, boolean physics) {
        // Places one block from a legacy id and data. It writes to the region without the loaded
        // check, so the coordinates must fall inside the region, and physics is ignored.
        IBlockData blockData = CraftMagicNumbers.getBlock(MaterialHelper.fromLegacyId(material, data)).getBlockData();
        this.regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
    }

    @Override
    public void placeBlock(int x, int y, int z, Material material, boolean physics) {
        // Same as setBlock: legacy data 0.
        this.setBlockWithData(x, y, z, material, physics, 0);
    }

    public RegionLimitedWorldAccess getAccess() {
        return regionLimitedWorldAccess;
    }

    // A block whose chunk is not generated yet; it is placed when an access over that chunk is created.
    static final class PendingBlock {
        final int x;
        final int y;
        final int z;
        IBlockData data;

        PendingBlock(int x, int y, int z, IBlockData data) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.data = data;
        }

        IBlockData getData() {
            return data;
        }
    }

}
