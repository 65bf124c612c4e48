/*
 * Writes and reads go straight to a World, with no middle-chunk check, buffering or commit step.
 * Because setBlockState is overridden, the inherited setBlockWithUpdate and setBlockType keep
 * their leaf and vine handling but write directly to the world.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.utils.MaterialUtil;

import net.minecraft.world.level.World;
import net.minecraft.world.level.block.BlockTallPlant;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertyDoubleBlockHalf;
import net.minecraft.world.level.levelgen.HeightMap;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;

public final class DirectWorldAccess extends BufferedWorldAccess {

    private final World world;

    /**
     * Uses the no-argument parent constructor, so the inherited region access and blocks map stay
     * null.
     */
    public DirectWorldAccess(World world){
        this.world = world;
    }

    @Override
    public void setBlock(int x, int y, int z, Material material, boolean isBiomeGen) {
        setBlockWithUpdate(x, y, z, material, isBiomeGen, 0);
    }

    @Override
    public void replaceBlock(int x, int y, int z, Material material, boolean isBiomeGen) {
        // As in the parent, isBiomeGen is ignored and tall-plant property a is always set to half
        // a.
        setBlockState(x, y, z, CraftMagicNumbers.getBlock(material).getBlockData().set(BlockTallPlant.a, BlockPropertyDoubleBlockHalf.a));
    }

    @Override
    protected void setBlockState(int x, int y, int z, IBlockData data){
        world.setTypeAndData(new net.minecraft.core.BlockPosition(x, y, z), data, 0);
    }

    @Override
    public Material getBlockType(int x, int y, int z) {
        // The block state is turned into a material, and getItemType maps that to its item form.
        return CraftMagicNumbers.getMaterial(world.getType(new net.minecraft.core.BlockPosition(x, y, z)))
                .getItemType();
    }

    @Override
    public int getTopY(int x, int z) {
        // Uses the WORLD_SURFACE heightmap, where the buffered version uses MOTION_BLOCKING.
        return world.getHighestBlockYAt(HeightMap.Type.a("WORLD_SURFACE"), new net.minecraft.core.BlockPosition(x, 0, z))
                .getY();
    }

    @Override
    public void fillRegion(int xl, int level, int zl, int blockId, int data, boolean biome) {
        // The legacy id and data are mapped through the legacy material table, as in the buffered
        // version.
        IBlockData state = CraftMagicNumbers.getBlock(MaterialUtil.materialFromLegacyId(blockId, data)).getBlockData();
        world.setTypeAndData(new net.minecraft.core.BlockPosition(xl, level, zl), state, 0);
    }
}
