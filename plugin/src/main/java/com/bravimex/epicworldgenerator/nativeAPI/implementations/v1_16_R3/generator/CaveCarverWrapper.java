package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.mojang.serialization.Codec;

import net.minecraft.server.v1_16_R3.WorldGenCaves;
import net.minecraft.server.v1_16_R3.WorldGenFeatureConfigurationChance;

/**
 * Cave carver put in place of the vanilla one, keeping the vanilla carver's height limit.
 */
final class CaveCarverWrapper extends WorldGenCaves {

    /**
     * heightLimit goes to the vanilla cave carver unchanged; nothing here overrides the carving
     * itself.
     */
    CaveCarverWrapper(Codec<WorldGenFeatureConfigurationChance> codec, int heightLimit) {
        super(codec, heightLimit);
    }
}
