/*
 * Feature kinds that OreDecorator.addOreFeature can build from an update.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

public enum OreKind {
    NATURAL_STONE,
    CIRCLE,
    EMERALD,
    LAPIS
}
