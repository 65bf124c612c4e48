/*
 * Holds a list of structure settings given at construction. getComponents returns that same list
 * reference, while addComponent ignores its argument and leaves the list unchanged.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import java.util.List;

public final class StructureListStart extends ObjectProvider {
   private final List<StructureSettings2> components;
   
   public StructureListStart(EpicWorld world, BiomeConfig config, List<StructureSettings2> components) {
      super(world, config);
      this.components = components;
   }

   @Override
   public void addComponent(StructureSettings2 start) { }

   @Override
   public List<StructureSettings2> getComponents() {
      return this.components;
   }
}
