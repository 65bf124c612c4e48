/*
 * Extends the vanilla ore vein feature and keeps its block, vein size and target predicate in its
 * own final fields. The two-argument constructor defaults the target to stone.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator;

import com.google.common.base.Predicate;

import net.minecraft.server.v1_10_R1.BlockPredicate;
import net.minecraft.server.v1_10_R1.Blocks;
import net.minecraft.server.v1_10_R1.IBlockData;
import net.minecraft.server.v1_10_R1.WorldGenMinable;

public class OreGenerator extends WorldGenMinable {

    private final IBlockData blockData;
    private final int veinSize;
    private final Predicate targetPredicate;

    /**
     * Veins built with this constructor only replace blocks matched by
     * BlockPredicate.a(Blocks.STONE).
     */
    public OreGenerator(IBlockData blockData, int size) {
        this(blockData, size, BlockPredicate.a(Blocks.STONE));
    }

    public OreGenerator(IBlockData blockData, int size, Predicate target) {
        super(blockData, size, target);
        this.blockData = blockData;
        this.veinSize = size;
        this.targetPredicate = target;
    }
}
