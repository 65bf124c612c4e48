/*
 * A structure manager whose overrides shown here report no structures: the stream and list lookups
 * come back empty and the single-start lookup returns null. NativeChunkGenerator passes it to
 * vanilla noise building and decoration, so those passes run without structure starts. It keeps
 * its own copies of the world access and generator settings so that region views can be derived
 * from it.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.GeneratorAccess;
import net.minecraft.server.v1_16_R1.GeneratorSettings;
import net.minecraft.server.v1_16_R1.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R1.SectionPosition;
import net.minecraft.server.v1_16_R1.StructureGenerator;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.StructureStart;

/**
 * Structure manager that never provides any structure starts
 */
public final class LimitedStructureManager extends StructureManager implements Serializable {
  private final GeneratorAccess     generatorAccess;
  private final GeneratorSettings   generatorSettings;

  public LimitedStructureManager(GeneratorAccess generatorAccess, GeneratorSettings generatorSettings) {
    super(generatorAccess, generatorSettings);
    this.generatorAccess = generatorAccess;
    this.generatorSettings = generatorSettings;
  }

  public StructureManager a(RegionLimitedWorldAccess access) {
    // The region's world must be the same object this manager was built with, so a region from
    // another world throws at once.
    if (access.getMinecraftWorld() != this.generatorAccess) {
      throw new IllegalStateException(
          "Using invalid feature manager (source level: " + access.getMinecraftWorld() + ", region: " + access);
    } else {
      // The derived manager is a new instance for the region that shares the same generator
      // settings.
      return new LimitedStructureManager(access, this.generatorSettings);
    }
  }

  @Override
  public Stream<? extends StructureStart<?>> a(SectionPosition position,
      StructureGenerator<?> generator) {
    return Stream.of();
  }

  public boolean a() {
    return false;
  }

  public final List<StructureStart<?>> getFeatureStarts(SectionPosition position,
      StructureGenerator<?> generator) {
    return new java.util.ArrayList<>();
  }

  @Override
  public StructureStart<?> a(BlockPosition position, boolean flag,
      StructureGenerator<?> generator) {
    // Callers get null here rather than a start.
    return null;
  }

}
