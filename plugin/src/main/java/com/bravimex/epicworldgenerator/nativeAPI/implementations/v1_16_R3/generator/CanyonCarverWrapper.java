package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.mojang.serialization.Codec;

import net.minecraft.server.v1_16_R3.WorldGenCanyon;
import net.minecraft.server.v1_16_R3.WorldGenFeatureConfigurationChance;

/**
 * Canyon carver put in place of the vanilla one.
 */
final class CanyonCarverWrapper extends WorldGenCanyon {

    /**
     * The codec goes straight to the vanilla canyon carver; carving behaviour is inherited
     * unchanged.
     */
    CanyonCarverWrapper(Codec<WorldGenFeatureConfigurationChance> codec) {
        super(codec);
    }
}
