/*
 * Wraps the server's ore vein generator so the plugin can build veins of a given block state and
 * size. The two-argument constructor lets veins replace only stone, while the three-argument one
 * lets the caller choose which existing blocks may be replaced. The arguments are also kept in
 * final fields.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator;

import com.google.common.base.Predicate;

import net.minecraft.server.v1_9_R2.BlockPredicate;
import net.minecraft.server.v1_9_R2.Blocks;
import net.minecraft.server.v1_9_R2.IBlockData;
import net.minecraft.server.v1_9_R2.WorldGenMinable;

public class EpicOreGenerator extends WorldGenMinable
{
	private final IBlockData blockData;
	private final int veinSize;
	private final Predicate<IBlockData> targetPredicate;

	public EpicOreGenerator(IBlockData iBlockData, int paramInt)
	{
		this(iBlockData, paramInt, BlockPredicate.a(Blocks.STONE));
	}

	public EpicOreGenerator(IBlockData blockData, int veinSize, Predicate<IBlockData> targetPredicate)
	{
		super(blockData, veinSize, targetPredicate);
		this.blockData = blockData;
		this.veinSize = veinSize;
		this.targetPredicate = targetPredicate;
	}
}
