/*
 * Wraps the vanilla WorldGenMinable, passing it the block to place, the vein size and the
 * predicate that decides which existing blocks may be replaced.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator;

import com.google.common.base.Predicate;

import net.minecraft.server.v1_11_R1.BlockPredicate;
import net.minecraft.server.v1_11_R1.Blocks;
import net.minecraft.server.v1_11_R1.IBlockData;
import net.minecraft.server.v1_11_R1.WorldGenMinable;

public class NativeMinableGenerator extends WorldGenMinable {
    private final IBlockData block;
    private final int veinSize;
    private final Predicate replaceable;

    public NativeMinableGenerator(IBlockData block, int veinSize){
        // The two-argument form defaults the predicate to stone, so veins then replace only stone.
        this(block, veinSize, BlockPredicate.a(Blocks.STONE));
    }

    public NativeMinableGenerator(IBlockData block, int veinSize, Predicate replaceable) {
        super(block, veinSize, replaceable);
        this.block = block;
        this.veinSize = veinSize;
        this.replaceable = replaceable;
    }
}
