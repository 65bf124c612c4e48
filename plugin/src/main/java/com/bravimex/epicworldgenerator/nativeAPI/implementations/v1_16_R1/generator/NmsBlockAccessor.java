/*
 * Reads and writes the blocks of one server world through the server's own block states,
 * converting Bukkit materials to block data and back. replaceBlock, queueBlockData and fillRegion
 * write straight to the world with flag value 0. setBlock hands its call to the inherited
 * setBlockWithUpdate. Height queries read the world-surface heightmap.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R1.BlockTallPlant;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.World;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.util.CraftMagicNumbers;

public final class NmsBlockAccessor extends BlockPlacer {
    private final World world;

    public NmsBlockAccessor(World world) {
        this.world = world;
    }

    @Override
    public void setBlock(int x, int y, int z, Material material, boolean physics) {
        this.setBlockWithUpdate(x, y, z, material, physics, 0);
    }

    /**
     * Every block placed here has its tall-plant half property set to UPPER, so the material must
     * be a block that carries that property. The resulting state is then written the same way as
     * any queued block.
     */
    @Override
    public void replaceBlock(int x, int y, int z, Material material, boolean physics) {
        IBlockData data = CraftMagicNumbers.getBlock(material).getBlockData();
        data = (IBlockData)data.set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER);
        this.queueBlockData(x, y, z, data);
    }

    @Override
    protected void queueBlockData(int x, int y, int z, IBlockData blockData) {
        this.world.setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
    }

    @Override
    public Material getBlockType(int x, int y, int z) {
        // Maps the block at the position back to a Bukkit material via its block.
        return CraftMagicNumbers.getMaterial(this.world.getType(new BlockPosition(x, y, z)).getBlock());
    }

    /**
     * Only the column x, z of the query position matters, so y is given as 0. The result is the y
     * that the world-surface heightmap reports for that column.
     */
    @Override
    public int getTopY(int x, int z) {
        return this.world.getHighestBlockYAt(HeightMap.Type.WORLD_SURFACE, new BlockPosition(x, 0, z)).getY();
    }

    @Override
    public void fillRegion(int minX, int minY, int minZ, int maxX, int maxZ, boolean includePlants) {
        // maxX is the legacy id and maxZ its data, mapped through the legacy material table; only the
        // single position minX, minY, minZ is written.
        IBlockData data = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(maxX, maxZ)).getBlockData();
        this.world.setTypeAndData(new BlockPosition(minX, minY, minZ), data, 0);
    }
}
