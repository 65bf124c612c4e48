/*
 * Wraps the server's ore vein generator: the block, the count and the replace predicate go to its
 * constructor, and the class also keeps its own final copies of all three.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator;

import com.google.common.base.Predicate;

import net.minecraft.server.v1_8_R3.BlockPredicate;
import net.minecraft.server.v1_8_R3.Blocks;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.WorldGenMinable;

public class EpicOreGenerator extends WorldGenMinable {

	private final IBlockData blockData;
	private final int count;
	private final Predicate predicate;

	public EpicOreGenerator(IBlockData iblockdata, int i) {
		// With no predicate given, the one that BlockPredicate.a builds from Blocks.STONE is used.
		this(iblockdata, i, BlockPredicate.a(Blocks.STONE));
	}

	public EpicOreGenerator(IBlockData iblockdata, int i, Predicate predicate) {
		super(iblockdata, i, predicate);
		blockData = iblockdata;
		count = i;
		this.predicate = predicate;
	}

}
