/*
 * Builds the structure settings list for one world and biome config lazily and keeps it. On the
 * first call, getObjects takes the list from the subclass's getComponents, runs the configure hook
 * on each non-null entry, and stores the list in a transient field.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;

import java.util.List;

/**
 * Supplies a biome's structure objects. They are created and configured once, on first use.
 */
public abstract class ObjectProvider {
    protected final transient EpicWorld world;
    protected final transient BiomeConfig settings;
    private transient List<StructureSettings2> objects;

    public ObjectProvider(EpicWorld world, BiomeConfig settings) {
        this.world = world;
        this.settings = settings;
    }

    public abstract List<StructureSettings2> getComponents();

    /**
     * Goes through getObjects, so it forces the first build and needs getComponents to have
     * returned a non-null, mutable list.
     */
    public void addComponent(StructureSettings2 component) {
        getObjects().add(component);
    }

    public void configure(StructureSettings2 structure) {
    }

    public List<StructureSettings2> getObjects() {
        if (objects == null) {
            objects = getComponents();
            // A null result leaves the field null, so the next call asks getComponents again.
            if (objects != null) {
                for (StructureSettings2 structure : objects) {
                    if (structure != null) {
                        configure(structure);
                    }
                }
            }
        }
        return objects;
    }
}
