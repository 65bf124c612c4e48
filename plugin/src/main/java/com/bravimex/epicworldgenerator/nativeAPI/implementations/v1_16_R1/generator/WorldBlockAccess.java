package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.utils.MaterialHelper;
import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.BlockPropertyDoubleBlockHalf;
import net.minecraft.server.v1_16_R1.BlockTallPlant;
import net.minecraft.server.v1_16_R1.HeightMap;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.World;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.util.CraftMagicNumbers;

/**
 * Platform-specific block access for live worlds
 */
public final class WorldBlockAccess extends BlockAccess {
	private final World world;

	public WorldBlockAccess(World world) {
		this.world = world;
	}

	@Override
	public void setBlock(int x, int y, int z, Material material, boolean physics) {
		setBlockWithData(x, y, z, material, physics, 0);
	}

	@Override
	public void setTallPlantUpper(int x, int y, int z, Material material, boolean physics) {
		setBlockData(x, y, z, (IBlockData) CraftMagicNumbers.getBlock(material).getBlockData().set(BlockTallPlant.HALF, 
				BlockPropertyDoubleBlockHalf.UPPER));
	}

	@Override
	protected void setBlockData(int x, int y, int z, IBlockData blockData) {
		this.world.setTypeAndData(new BlockPosition(x, y, z), blockData, 0);
	}

	@Override
	public Material getMaterial(int x, int y, int z) {
		return CraftMagicNumbers.getMaterial(this.world.getType(new BlockPosition(x, y, z))).getItemType();
	}

	@Override
	public int getHighestY(int x, int z) {
		return this.world.getHighestBlockYAt(HeightMap.Type.WORLD_SURFACE, new BlockPosition(x, 0, z)).getY();
	}

	@Override
	public void setBlockCombined(int x, int y, int z, int id, int data, boolean physics) {
		IBlockData type = CraftMagicNumbers.getBlock(MaterialHelper.fromLegacyId(id, data)).getBlockData();

		this.world.setTypeAndData(new BlockPosition(x, y, z), type, 0);
	}
}
