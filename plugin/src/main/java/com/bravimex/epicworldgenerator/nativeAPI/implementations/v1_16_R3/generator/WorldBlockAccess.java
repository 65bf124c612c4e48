package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.utils.MaterialUtil;

import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R3.BlockTallPlant;
import net.minecraft.server.v1_16_R3.HeightMap;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.World;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftMagicNumbers;

/**
 * Writes straight to a World with no region limit and no buffering. The inherited region access
 * stays null, so only the methods overridden here are usable.
 */
public final class WorldBlockAccess extends BufferedWorldAccess {
    
    private final World world;
    
    public WorldBlockAccess(World world) {
        super();
        this.world = world;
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
    public void setBlock(final int x, final int y, final int z, Material blockType, boolean isT) {
        setBlockWithUpdate(x,y,z,blockType, isT, 0);
    }
    
    
    @Override
    public void replaceBlock(int x, int y, int z, Material blockType, boolean isT) {
        final IBlockData type = CraftMagicNumbers.getBlock(blockType).getBlockData().set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER);
        setBlockData(x, y, z, type);
    }
    
    
    @Override
    protected void setBlockData(int x, int y, int z, IBlockData data){
        // Flag 0 passes no update flags, so neighbours are not notified and clients are not sent
        // the change.
        world.setTypeAndData(new BlockPosition(x, y, z), data, 0);
    }
    
    
    /**
     * Retrieves the block type at the specified location.
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     * @param z the Z coordinate
     * @return the block type
     */
    @Override
    public Material getBlockType(final int x, final int y, final int z) {
        // Converts the state's block to its material.
        return CraftMagicNumbers.getMaterial(world.getType(new BlockPosition(x, y, z)).getBlock());
    }
    
    /**
     * Gets the highest Y coordinate at the specified X and Z coordinates.
     *
     * @param x the X coordinate
     * @param z the Z coordinate
     * @return the Y coordinate
     */
    @Override
    public int getTopY(final int x, final int z) {
        // Uses WORLD_SURFACE, unlike the region version which uses MOTION_BLOCKING, so leaves and
        // fluids can give different heights.
        return world.getHighestBlockYAt(HeightMap.Type.WORLD_SURFACE, new BlockPosition(x, 0, z)).getY();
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
        // The legacy id and data are mapped through the legacy material table, as in the region version.
        final IBlockData data = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(blockType, blockData)).getBlockData();
        world.setTypeAndData(new BlockPosition(x, y, z), data, 0);
    }
    
}
