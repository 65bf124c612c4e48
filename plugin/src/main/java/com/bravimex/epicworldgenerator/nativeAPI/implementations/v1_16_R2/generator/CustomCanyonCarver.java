package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.mojang.serialization.Codec;

import net.minecraft.server.v1_16_R2.Blocks;
import net.minecraft.server.v1_16_R2.IBlockData;
import net.minecraft.server.v1_16_R2.WorldGenCanyon;
import net.minecraft.server.v1_16_R2.WorldGenFeatureConfigurationChance;

/**
 * The vanilla canyon carver, made to cut through the custom terrain too: any solid block but
 * bedrock may be carved, not only the vanilla terrain blocks.
 */
public final class CustomCanyonCarver extends WorldGenCanyon {

    public CustomCanyonCarver(Codec<WorldGenFeatureConfigurationChance> codec) {
        super(codec);
    }

    @Override
    protected boolean a(IBlockData state) {
        // Non-solid states are never carved, and bedrock is kept even though it is solid.
        return state.getMaterial().isSolid() && state.getBlock() != Blocks.BEDROCK;
    }
}
