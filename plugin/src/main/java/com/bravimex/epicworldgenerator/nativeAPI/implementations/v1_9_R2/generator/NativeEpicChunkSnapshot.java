/*
 * Keeps a native server ChunkSnapshot in step with the plugin's own snapshot. Every block write
 * goes to the superclass first and is then copied into the native snapshot, which
 * EpicChunkGenerator.decorate hands to the server provider.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator;

import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import net.minecraft.server.v1_9_R2.ChunkSnapshot;
import net.minecraft.server.v1_9_R2.IBlockData;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.util.CraftMagicNumbers;

public class NativeEpicChunkSnapshot extends EpicChunkSnapshot
{
	private ChunkSnapshot chunkSnapshot;
	public static IBlockData[] stoneBlocks;

	static
	{
		// Stone states for legacy data 0 to 6 are built once, so stone writes skip the lookup; for
		// stone, data outside that range makes setBlockData throw.
		stoneBlocks = new IBlockData[7];

		for (int i = 0; i < 7; ++i)
		{
			stoneBlocks[i] = CraftMagicNumbers.getBlock(Material.STONE).fromLegacyData(i);
		}
	}

	public NativeEpicChunkSnapshot()
	{
		chunkSnapshot = new ChunkSnapshot();
	}

	@Override
	public void setBlockData(int x, int z, int y, Material type, int data)
	{
		super.setBlockData(x, z, y, type, data);

		if (type == Material.STONE)
		{
			chunkSnapshot.a(x, z, y, stoneBlocks[data]);
		}
		else
		{
			// Other materials are looked up on every call and converted from their legacy data
			// value.
			chunkSnapshot.a(x, z, y, CraftMagicNumbers.getBlock(type).fromLegacyData(data));
		}
	}

	@Override
	public void setMaterial(int x, int y, int z, Material mat)
	{
		super.setMaterial(x, y, z, mat);
		chunkSnapshot.a(x, y, z, CraftMagicNumbers.getBlock(mat).getBlockData());
	}

	public ChunkSnapshot getChunkSnapshot()
	{
		return chunkSnapshot;
	}

}
