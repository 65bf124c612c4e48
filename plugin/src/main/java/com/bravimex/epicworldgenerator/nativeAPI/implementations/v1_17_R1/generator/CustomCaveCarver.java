package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.carver.CaveCarverConfiguration;
import net.minecraft.world.level.levelgen.carver.WorldGenCaves;

/**
 * Cave carver put in place of the vanilla one.
 */
final class CustomCaveCarver extends WorldGenCaves {

    /**
     * Only passes the codec on; all carving behaviour is inherited unchanged from WorldGenCaves.
     */
    CustomCaveCarver(Codec<CaveCarverConfiguration> codec) {
        super(codec);
    }
}
