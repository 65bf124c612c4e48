package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;

import java.util.List;

/**
 * Deco and custom structures of a biome, listed by the biome.
 */
public abstract class OverlayProvider extends ObjectProvider {
    public OverlayProvider(EpicWorld world, BiomeConfig settings) {
        super(world, settings);
    }

    public abstract List<StructureSettings2> getStructures();

    @Override
    public List<StructureSettings2> getComponents() {
        // Components are exactly what getStructures returns. Subclasses set them only through that
        // method.
        return getStructures();
    }
}
