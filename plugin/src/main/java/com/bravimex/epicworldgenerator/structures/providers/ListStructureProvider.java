/*
 * Provider whose objects are exactly the list passed to its constructor.
 */
package com.bravimex.epicworldgenerator.structures.providers;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;

import java.util.List;

public class ListStructureProvider extends StructureProvider2 {

    private List<EpicEWGObject> objects2;

    public ListStructureProvider(EpicWorld world, EpicBiomeSettings settings, List<EpicEWGObject> objects2) {
        super(world, settings);
        this.objects2 = objects2;
    }

    /**
     * Returns the stored list itself, so later changes to it are shared; a null list becomes an
     * empty one in buildEntries.
     */
    @Override
    public List<EpicEWGObject> createObjects() {
        return objects2;
    }

    /**
     * Left empty because buildEntries never calls configure on a ListStructureProvider.
     */
    @Override
    public void configure(EpicEWGObject object) {

    }

}
