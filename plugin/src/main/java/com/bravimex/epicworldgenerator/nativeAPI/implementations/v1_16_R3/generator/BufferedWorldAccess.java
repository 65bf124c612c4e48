package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.structures.BlockEditor;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_16_R3.Block;
import net.minecraft.server.v1_16_R3.BlockLeaves;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R3.BlockStateBoolean;
import net.minecraft.server.v1_16_R3.BlockTallPlant;
import net.minecraft.server.v1_16_R3.BlockVine;
import net.minecraft.server.v1_16_R3.HeightMap;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.IChunkAccess;
import net.minecraft.server.v1_16_R3.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R3.World;
import net.minecraft.server.v1_16_R3.WorldServer;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftMagicNumbers;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Block editor that writes through a RegionLimitedWorldAccess and keeps writes for chunks outside
 * the region in a map keyed "chunkX:chunkZ", so a later instance sharing the same map can replay
 * them.
 */
public class BufferedWorldAccess extends BlockEditor {
    
    private final    RegionLimitedWorldAccess regionLimitedWorldAccess;
    protected HashMap<String, ArrayList<PendingBlock>> blocks;
    
    
    /**
     * Leaves the region access null, so any inherited method that uses it fails unless a subclass
     * overrides it, as WorldBlockAccess does for setBlockData.
     */
    public BufferedWorldAccess() {
        super();
        this.regionLimitedWorldAccess = null;
    }
    
    /**
     * The blocks map is shared and mutated, not copied: replayed entries are removed from it and
     * new misses are appended to it.
     */
    protected BufferedWorldAccess(RegionLimitedWorldAccess regionLimitedWorldAccess, HashMap<String, ArrayList<PendingBlock>> blocks) {
        this.regionLimitedWorldAccess = regionLimitedWorldAccess;
        this.blocks = blocks;
    
        // Replay blocks that were buffered for chunks now part of this region
        List<IChunkAccess> loadedChunks = ReflectionUtil.accessorFor(regionLimitedWorldAccess).getField("b", List.class);
        // A replayed block whose chunk is loaded here is written directly, so it is not buffered
        // again by this replay.
        loadedChunks.forEach(s -> {
            // The key must match the "chunkX:chunkZ" format built in setBlockData, or buffered
            // blocks are never found.
            ArrayList<PendingBlock> pending = this.blocks.remove(s.getPos().x + ":" + s.getPos().z);
            if (!(pending == null)) {
                pending.forEach(t -> {
                    setBlockData(t.x, t.y, t.z, t.getData());
                });
            }
            
        });
    }
    
    
    
    /**
     * Any column is accepted here.
     *
     * @param x the X column coordinate
     * @param z the Z column coordinate
     * @return always true
     */
    @Override
    public boolean isColumnClear(int x, int z) {
        return true;
    }
    
    /**
     * Placement is always allowed here.
     *
     * @return always true
     */
    @Override
    public boolean canPlaceAt(int x, int z, boolean isT) {
        return true;
    }
    
    /**
     * Sets the block type at the specified location.
     *
     * @param x        the X coordinate
     * @param y        the Y coordinate
     * @param z        the Z coordinate
     * @param blocktype the block type to set
     */
    @Override
    public void setBlock(final int x, final int y, final int z, Material blocktype, boolean isT) {
        setBlockWithUpdate(x,y,z,blocktype, isT, 0);
    }
    
    @Override
    public void setBlockWithUpdate(int x, int y, int z, Material blockType, boolean isT, int updateFlags) {
        // Leaves and vines get fixed block states; every other material uses its default block
        // data.
        IBlockData type;
        if(MaterialUtil.isLeaves(blockType)){
            // Persistent leaves with maximum distance do not decay
            type = CraftMagicNumbers.getBlock(blockType).getBlockData().set(BlockLeaves.PERSISTENT, true).set(BlockLeaves.DISTANCE, 7);
        }else if (blockType == Material.VINE){
            BlockStateBoolean blockstatebool = BlockVine.NORTH;
            // updateFlags picks the vine face: 1 gives SOUTH, 2 WEST, 8 EAST; 4, 0 and any other
            // value give NORTH.
            if(updateFlags == 1) {
                blockstatebool = BlockVine.SOUTH;
            } else if (updateFlags == 2){
                blockstatebool = BlockVine.WEST;
            } else if(updateFlags == 4){
                blockstatebool = BlockVine.NORTH;
            } else if (updateFlags == 8){
                blockstatebool = BlockVine.EAST;
            }
            
            
            type = CraftMagicNumbers.getBlock(blockType).getBlockData().set(blockstatebool, true);
        }else{
            type = CraftMagicNumbers.getBlock(blockType).getBlockData();
        }
        
        setBlockData(x,y,z,type);;
    }
    
    @Override
    public void replaceBlock(int x, int y, int z, Material blockType, boolean isT) {
        // Always sets the upper half of a tall plant, so blockType must have the HALF property or
        // set throws.
        final IBlockData type = CraftMagicNumbers.getBlock(blockType).getBlockData().set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER);
        setBlockData(x, y, z, type);
    }
    
    
    /*
     * Writes directly when the chunk is inside the region, schedules the write on the
     * main thread when the chunk is already generated, and otherwise keeps the block
     * for a later region containing that chunk.
     */
    protected void setBlockData(int x, int y, int z, IBlockData data){
        // x >> 4 is an arithmetic shift, so negative coordinates map to the right chunk, for
        // example x = -1 gives chunk -1.
        if(regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), data, 0);
            return;
        }
        
        // The deferred write happens on a later tick, so callers cannot read it back right away.
        if (regionLimitedWorldAccess.getMinecraftWorld().getWorld().isChunkGenerated(x >> 4, z >> 4)){
            WorldServer world = regionLimitedWorldAccess.getMinecraftWorld();
            new BukkitRunnable() {
                public void run() {
                    ((World)world).getChunkAt(x >> 4, z >> 4).setType(new BlockPosition(x, y, z), data, false);
                }
            }.runTask(EpicWorldGenerator.getInstance());
            return;
        }
        // The chunk is neither in the region nor generated yet, so the block waits in the shared
        // map until a region containing that chunk is built.
        blocks.computeIfAbsent((x >> 4) + ":" + (z >> 4), t -> new ArrayList<>()).add(new PendingBlock(x, y, z, data));
    }
    
    
    /**
     * Retrieves the block type at the specified location.
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     * @param z the Z coordinate
     * @return the block type, or air if the chunk is not in the region
     */
    @Override
    public Material getBlockType(int x, int y, int z) {
        if(regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4)) {
            return CraftMagicNumbers.getMaterial(regionLimitedWorldAccess.getType(new BlockPosition(x, y, z)).getBlock());
        }
        return Material.AIR;
    }
    
    /**
     * Does nothing here.
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     * @param z the Z coordinate
     */
    @Override
    public void clearBlock(int x, int y, int z) {
    
    }
    
    /**
     * Gets the highest Y coordinate at the specified X and Z coordinates.
     *
     * @param x the X coordinate
     * @param z the Z coordinate
     * @return the Y coordinate
     */
    @Override
    public int getTopY(int x, int z) {
        // Outside the region the height comes from the whole world's MOTION_BLOCKING heightmap,
        // not from the region.
        if(!regionLimitedWorldAccess.isChunkLoaded(x >> 4, z >> 4))
            return regionLimitedWorldAccess.getMinecraftWorld().getHighestBlockYAt(HeightMap.Type.MOTION_BLOCKING, new BlockPosition(x, 0, z)).getY();
        return regionLimitedWorldAccess.a(HeightMap.Type.MOTION_BLOCKING, x, z);
    }
    
    /**
     * Sets the block at the specified location from a combined block id.
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     * @param z the Z coordinate
     * @param blockType the block id
     * @param blockData the block data, shifted into the upper bits of the combined id
     */
    @Override
    public void fillRegion(int x, int y, int z, int blockType, int blockData, boolean isT) {
        // The legacy id and data are mapped through the legacy material table to a block state.
        final IBlockData data = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(blockType, blockData)).getBlockData();
        regionLimitedWorldAccess.setTypeAndData(new BlockPosition(x, y, z), data, 0);
    }
    
    /**
     * Sets the block type at the specified location.
     *
     * @param x        the X coordinate
     * @param y        the Y coordinate
     * @param z        the Z coordinate
     * @param blockType the block type to set
     */
    @Override
    public void setBlockType(int x, int y, int z, Material blockType, boolean isOreReplace) {
        setBlockWithUpdate(x,y,z,blockType, isOreReplace, 0);
    }
    
    public RegionLimitedWorldAccess getAccess(){
        return this.regionLimitedWorldAccess;
    }

    /**
     * A block placement kept until its chunk becomes part of a region.
     */
    protected static final class PendingBlock {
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
            return this.data;
        }
    }
}
