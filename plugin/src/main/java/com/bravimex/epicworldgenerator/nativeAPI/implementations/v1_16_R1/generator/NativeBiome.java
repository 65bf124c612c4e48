package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import net.minecraft.server.v1_16_R1.BiomeBase;

/**
 * Lets a biome be built from a settings builder.
 */
public final class NativeBiome extends BiomeBase {

  /**
   * @param builder settings builder of the biome
   */
  protected NativeBiome(BiomeBase.a builder) {
    // The settings come only from the builder.
    super(builder);
  }

}
