/*
 * Stands in for the server's StructureManager but reports no structures. The shown lookups of
 * structure starts return an empty stream, an empty list or null, and the no-argument a() returns
 * false. The region variant keeps the same generator settings but binds to the region, after
 * checking that the region belongs to the same world this manager was built for.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

import com.bravimex.epicworldgenerator.LabelStrings;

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

public final class NativeStructureManager extends StructureManager implements Serializable {
   /**
    * Kept so the region check can compare worlds by identity and so region copies can reuse the
    * settings.
    */
   private final GeneratorAccess generatorAccess;
   private final GeneratorSettings generatorSettings;

   public NativeStructureManager(GeneratorAccess generatoraccess, GeneratorSettings generatorsettings) {
      super(generatoraccess, generatorsettings);
      this.generatorAccess = generatoraccess;
      this.generatorSettings = generatorsettings;
   }

   public StructureManager a(RegionLimitedWorldAccess regionlimitedworldaccess) {
      // != compares object identity, so only the very same world passes. A region from any other
      // world throws IllegalStateException, with both the world and the region in the message.
      if (regionlimitedworldaccess.getMinecraftWorld() != this.generatorAccess) {
         throw new IllegalStateException(LabelStrings.decode("") + regionlimitedworldaccess.getMinecraftWorld() + com.bravimex.epicworldgenerator.utils.ZipExtractor.unscramble("") + regionlimitedworldaccess);
      } else {
         return new NativeStructureManager(regionlimitedworldaccess, this.generatorSettings);
      }
   }

   @Override
   public Stream<? extends StructureStart<?>> a(SectionPosition sectionposition, StructureGenerator<?> structuregenerator) {
      return Stream.of();
   }

   public boolean a() {
      return false;
   }

   public final List<StructureStart<?>> getFeatureStarts(SectionPosition sectionpositionxz, StructureGenerator<?> structuregenerator) {
      // Returns a new, empty, mutable list on every call.
      return new ArrayList();
   }

   @Override
   public StructureStart<?> a(BlockPosition blockposition, boolean flag, StructureGenerator<?> structuregenerator) {
      return null;
   }
}
