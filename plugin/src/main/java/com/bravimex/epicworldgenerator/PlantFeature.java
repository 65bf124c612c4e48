/*
 * Builds one tree structure setting for each loaded tree object whose group name appears in
 * getTreeChances. Each name is looked up among the registry's TREES groups. Every object in a
 * matching group whose size is in getSizes becomes a StructureSettings2. That setting carries the
 * entry's chance and the height range from getMinHeight and getMaxHeight, and it is tagged TREES.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureObject;
import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import com.bravimex.epicworldgenerator.structures.StructureSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trees of a biome: every loaded tree object of each named group, with the group's chance as its
 * density, placed between getMinHeight and getMaxHeight.
 */
public abstract class PlantFeature extends ObjectProvider {
    public PlantFeature(EpicWorld world, BiomeConfig settings) {
        super(world, settings);
    }

    public PlantFeature(EpicWorld world, BiomeConfig settings, Biome2 biome) {
        this(world, settings);
    }

    public abstract HashMap<String, Double> getTreeChances();

    public int getMinHeight() {
        return world.getConfig().getSeaLevel();
    }

    public int getMaxHeight() {
        // Base height plus 67 scaled by the Y noise modifier, then truncated: base 68 with
        // modifier 1.5 gives 168.5, so the result is 168.
        return (int) (settings.getBaseHeight() + 67.0D * settings.getYNoiseModifier());
    }

    /**
     * Every size is allowed by default; a subclass can return fewer to leave out trees of other
     * sizes.
     */
    public List<StructureSize> getSizes() {
        return Arrays.asList(StructureSize.values());
    }

    @Override
    public List<StructureSettings2> getComponents() {
        List<StructureSettings2> list = new ArrayList<>();
        HashMap<String, Double> chances = getTreeChances();
        if (chances == null) {
            return list;
        }
        Map<String, StructureObject[]> group = StructureRegistry.getStructuresByType(StructureType.TREES);
        List<StructureSize> sizes = getSizes();
        for (Map.Entry<String, Double> entry : chances.entrySet()) {
            // The lookup uses the lower-cased name, so "Oak" and "oak" reach the same group; names
            // with no group are skipped.
            StructureObject[] objects = group.get(entry.getKey().toLowerCase());
            if (objects == null) {
                continue;
            }
            for (StructureObject object : objects) {
                if (sizes.contains(object.size)) {
                    StructureSettings2 tree = new StructureSettings2(object.getStructureName(), entry.getValue(), getMinHeight(), getMaxHeight(), object);
                    tree.setType(StructureType.TREES);
                    list.add(tree);
                }
            }
        }
        return list;
    }
}
