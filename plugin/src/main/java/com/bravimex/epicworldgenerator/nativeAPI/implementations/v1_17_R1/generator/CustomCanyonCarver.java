package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.carver.CanyonCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.WorldGenCanyon;

/**
 * Canyon carver put in place of the vanilla one.
 */
final class CustomCanyonCarver extends WorldGenCanyon {

    /**
     * Only passes the codec on; all carving behaviour is inherited unchanged from WorldGenCanyon.
     */
    CustomCanyonCarver(Codec<CanyonCarverConfiguration> codec) {
        super(codec);
    }
}
