/*
 * Writes blocks into a world-generation region and defers those that fall outside it. Blocks aimed
 * at chunks the region holds are set at once, blocks in chunks already generated elsewhere are set
 * by a later server task, and blocks in chunks not yet generated are queued in the shared blocks
 * map under a "chunkX:chunkZ" key. Each later writer drains that map for its own chunks in its
 * constructor, so queued blocks land once their chunk is part of a region. The Bukkit-style
 * setters turn materials into NMS block data and all funnel into placeBlockData.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.TypeNameTokens;
import com.bravimex.epicworldgenerator.structures.StructureWorld;
import com.bravimex.epicworldgenerator.utils.MaterialHelper;
import com.bravimex.epicworldgenerator.utils.ReflectionAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_16_R2.Block;
import net.minecraft.server.v1_16_R2.BlockLeaves;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R2.BlockStateBoolean;
import net.minecraft.server.v1_16_R2.BlockTallPlant;
import net.minecraft.server.v1_16_R2.BlockVine;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.IChunkAccess;
import net.minecraft.server.v1_16_R2.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R2.WorldServer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftMagicNumbers;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * This class is used during the world generation to add custom blocks to the world instance.
 * <b>This is not an API class.</b>
 */
public class RegionBlockWriter extends StructureWorld {

    /**
     * The area that is limited to a specific region.
     */
    private final RegionLimitedWorldAccess regionLimitedWorldAccess;

    /**
     * Blocks waiting for their chunk, keyed by "chunkX:chunkZ".
     */
    protected HashMap<String, ArrayList<RegionBlockEntry>> blocks;

    public RegionBlockWriter() {
        this.regionLimitedWorldAccess = null;
    }

    /**
     * Creates a writer for the region and places the blocks queued earlier for the chunks of the region.
     * @param regionLimitedWorldAccess The region to run code on
     * @param blocks Blocks waiting for their chunk, keyed by "chunkX:chunkZ".
     */
    protected RegionBlockWriter(final RegionLimitedWorldAccess regionLimitedWorldAccess, final HashMap<String, ArrayList<RegionBlockEntry>> blocks) {
        this.regionLimitedWorldAccess = regionLimitedWorldAccess;
        this.blocks = blocks;
        // The chunk list of the region is read reflectively; each entry's position gives chunk
        // coordinates, matching the key format built in placeBlockData.
        List<IChunkAccess> accesses = ReflectionAccessor.accessorFor(regionLimitedWorldAccess).getField(TypeNameTokens.decode(""), List.class);
        for (IChunkAccess access : accesses) {
            // remove rather than get, so a queued list is taken out of the shared map and placed
            // only once; a chunk with nothing queued yields null and is skipped.
            ArrayList<RegionBlockEntry> blockEntries = this.blocks.remove(access.getPos().x + ":" + access.getPos().z);
            if (blockEntries != null) {
                // Replays go through placeBlockData, so an entry whose chunk is somehow not loaded
                // is routed again rather than lost.
                for (RegionBlockEntry blockEntry : blockEntries)
                    this.placeBlockData(blockEntry.posX, blockEntry.posY, blockEntry.posZ, blockEntry.getBlockData2());
            }
        }
    }

    @Override
    public boolean isChunkLoaded(final int x, final int z) {
        // Always reports loaded, whatever the coordinates; the real region check happens per block
        // in placeBlockData and getMaterialAt.
        return true;
    }

    @Override
    public boolean loadChunk(final int x, final int z, final boolean generate) {
        // Always reports success without loading anything.
        return true;
    }

    @Override
    public void setBlock(final int x, final int y, final int z, final Material type, final boolean physics) {
        // Data 0 leaves a vine on its default north face and has no effect on other materials.
        setBlockWithData(x, y, z, type, physics, 0);
    }

    @Override
    public void setBlockWithData(final int x, final int y, final int z, final Material type, final boolean physics, final int data) {
        IBlockData data2;
        // Leaves are marked persistent at distance 7, so they are not subject to decay after
        // generation.
        if (MaterialHelper.isLeaves(type)) {
            IBlockData blockData = CraftMagicNumbers.getBlock(type).getBlockData();
            blockData = blockData.set(BlockLeaves.PERSISTENT, true);
            blockData = blockData.set(BlockLeaves.DISTANCE, 7);
            data2 = blockData;
        } else if (type == Material.VINE) {
            // The face defaults to north; data 1 gives south, 2 west, 4 north, 8 east, and any
            // other value stays north.
            BlockStateBoolean face = BlockVine.NORTH;
            if (data == 1)
                face = BlockVine.SOUTH;
            else if (data == 2)
                face = BlockVine.WEST;
            else if (data == 4)
                face = BlockVine.NORTH;
            else if (data == 8)
                face = BlockVine.EAST;
            data2 = CraftMagicNumbers.getBlock(type).getBlockData().set(face, true);
        } else data2 = CraftMagicNumbers.getBlock(type).getBlockData();
        this.placeBlockData(x, y, z, data2);
    }

    @Override
    public void setBlockReplacing(final int x, final int y, final int z, final Material type, final boolean physics) {
        // Every block placed this way gets the upper half of a tall plant, whatever the material;
        // physics is not used.
        this.placeBlockData(x, y, z, CraftMagicNumbers.getBlock(type).getBlockData().set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER));
    }

    /**
     * Places the IBlockData in the world, or queues it until its chunk is available.
     * @param x The x pos to place the block at
     * @param y The y pos to place the block at
     * @param z The z pos to place the block at
     * @param blockData The data to store.
     */
    protected void placeBlockData(final int x, final int y, final int z, final IBlockData blockData) {
        // Flag 0 on setTypeAndData is passed straight through for blocks inside the region.
        if (this.regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            this.regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
        } else if (this.regionLimitedWorldAccess.getMinecraftWorld().getWorld().isChunkGenerated(x >> 4, z >> 4)) {
            final WorldServer world = this.regionLimitedWorldAccess.getMinecraftWorld();
            new BukkitRunnable() {
                public void run() {
                    // Runs on a later server tick with the coordinates and block data captured
                    // from this call.
                    world.getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), blockData, false);
                }
            }.runTask(EpicWorldGenerator.getInstance());
        } else {
            // The first deferred block for a chunk creates its list; later ones append, so several
            // blocks per chunk are kept in call order.
            this.blocks.computeIfAbsent((x >> 4) + ":" + (z >> 4), key -> new ArrayList<>())
                    .add(new RegionBlockEntry(x, y, z) {
                        // The anonymous entry holds the block data and returns it from
                        // getBlockData2 when the constructor drains the queue.
                        IBlockData storedBlockData;

                        {
                            this.storedBlockData = blockData;
                        }

                        @Override
                        IBlockData getBlockData2() {
                            return this.storedBlockData;
                        }
                    });
        }
    }

    @Override
    public Material getMaterialAt(final int x, final int y, final int z) {
        // Outside the region the answer is air, even if the world already holds a block there.
        if (this.regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            return CraftMagicNumbers.getMaterial(this.regionLimitedWorldAccess.getType(new BlockPosition(x, y, z)).getBlock());
        }
        return Material.AIR;
    }

    @Override
    public void clearBlock(int x, int y, int z) {
    }

    @Override
    public int getHeight(final int x, final int z) {
        // Outside the region the world's motion-blocking height is used; inside, the region's own
        // heightmap of the same type.
        if (!this.regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4))
            return this.regionLimitedWorldAccess.getMinecraftWorld().getHighestBlockYAt(HeightMap.Type.MOTION_BLOCKING, new BlockPosition(x, 0, z)).getY();
        return this.regionLimitedWorldAccess.a(HeightMap.Type.MOTION_BLOCKING, x, z);
    }

    @Override
    public void fillRegion(final int x, final int y, final int z, final int type, final int data, final boolean physics) {
        // Legacy id and data are converted through MaterialHelper; the block is set directly, with
        // no region check and no physics.
        final IBlockData blockData = CraftMagicNumbers.getBlock(MaterialHelper.fromLegacyId(type, data)).getBlockData();
        this.regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
    }

    @Override
    public void placeBlock(int x, int y, int z, Material material, boolean physics) {
        // Same path as setBlock: data 0 through setBlockWithData.
        setBlockWithData(x, y, z, material, physics, 0);
    }

    /**
     * Returns the {@link RegionLimitedWorldAccess} of the structure writer.
     * @return The world access.
     */
    public RegionLimitedWorldAccess getAccess() {
        // Gives callers the region so they can run NMS operations, such as decoration, on the same
        // area this writer edits.
        return regionLimitedWorldAccess;
    }
}
