/*
 * Writes and reads blocks directly in a live native world for the region writer abstraction. Each
 * placement builds a BlockPosition and calls setTypeAndData with 0 as the update-flag argument;
 * reads map the native state back to a Bukkit Material or take the world-surface heightmap.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.utils.MaterialHelper;
import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R2.BlockTallPlant;
import net.minecraft.server.v1_16_R2.HeightMap;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.World;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R2.util.CraftMagicNumbers;

public final class WorldBlockEditor extends RegionBlockWriter {
    private final World instance;

    public WorldBlockEditor(World world) {
        this.instance = world;
    }

    @Override
    public void setBlock(int x, int y, int z, Material type, boolean currentUnmodifiableRegion) {
        setBlockWithData(x, y, z, type, currentUnmodifiableRegion, 0);
    }

    @Override
    public void setBlockReplacing(int x, int y, int z, Material type, boolean currentUnmodifiableRegion) {
        // Places the type's default state with its HALF property set to UPPER, going straight to
        // placeBlockData.
        placeBlockData(x, y, z, CraftMagicNumbers.getBlock(type).getBlockData()
                .set(BlockTallPlant.HALF, BlockPropertyDoubleBlockHalf.UPPER));
    }

    @Override
    protected void placeBlockData(int x, int y, int z, IBlockData iBlockData) {
        this.instance.setTypeAndData(new BlockPosition(x, y, z), iBlockData, 0);
    }

    @Override
    public Material getMaterialAt(int x, int y, int z) {
        // Converts the native state at the position to Bukkit material data and returns its item
        // type.
        return CraftMagicNumbers.getMaterial(this.instance.getType(new BlockPosition(x, y, z))).getItemType();
    }

    @Override
    public int getHeight(int x, int z) {
        return this.instance.getHighestBlockYAt(HeightMap.Type.WORLD_SURFACE, new BlockPosition(x, 0, z)).getY();
    }

    @Override
    public void fillRegion(int x, int y, int z, int type, int flags, boolean current) {
        // Resolves the legacy type and flags to a Material and sets its default state at the
        // single position (x, y, z).
        IBlockData state = CraftMagicNumbers.getBlock(MaterialHelper.fromLegacyId(type, flags)).getBlockData();
         this.instance.setTypeAndData(new BlockPosition(x, y, z), state, 0);
    }
}
