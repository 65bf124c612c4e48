/*
 * Writes blocks straight into a native World through the RegionBlockPlacer interface. Bukkit
 * materials are turned into native block states through CraftMagicNumbers, and the state writes in
 * this class pass flag 0. Reads map native states back to Bukkit materials and surface heights.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.utils.MaterialUtil;

import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R2.BlockTallPlant;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.World;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftMagicNumbers;

/*
 * Writes blocks directly into an NMS world
 */
public final class WorldBlockWriter extends RegionBlockPlacer {

    private final World world;

    public WorldBlockWriter(final World world) {
        this.world = world;
    }

    @Override
    public void setBlock(final int x, final int y, final int z, final Material material, boolean layerBlock) {
        setBlockWithUpdate(x, y, z, material, layerBlock, 0);
    }

    @Override
    public void replaceBlock(int x, int y, int z, Material material, boolean layerBlock) {
        // Writes the material's default state with its HALF property set to UPPER, using the same
        // immediate write as setBlockDataDeferred.
        setBlockDataDeferred(x,y,z, CraftMagicNumbers.getBlock(material).getBlockData().set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER));
    }

    @Override
    protected void setBlockDataDeferred(final int x, final int y, final int z, IBlockData data) {
        // The state is written to the world immediately, so deferred placements from
        // BlockStatePalette through this writer take effect at once.
        world.setTypeAndData(new BlockPosition(x, y, z), data, 0);
    }

    @Override
    public Material getBlockType(final int x, final int y, final int z) {
        // Maps the stored state back to a Bukkit material through its block.
        return CraftMagicNumbers.getMaterial(world.getType(new BlockPosition(x, y, z)).getBlock());
    }

    @Override
    public int getTopY(int x, int z) {
        // Asks the world's WORLD_SURFACE heightmap for this column and returns the y of the
        // position it gives back.
        return world.getHighestBlockYAt(HeightMap.Type.WORLD_SURFACE, new BlockPosition(x, 0, z)).getY();
    }

    @Override
    public void fillRegion(int x, int z, int y, int material, int data, boolean layerBlock) {
        // The legacy id and data are mapped through the legacy material table to a block state.
        IBlockData blockData = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(material, data)).getBlockData();
        world.setTypeAndData(new BlockPosition(x, z, y), blockData, 0);
    }
}
