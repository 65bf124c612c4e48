/*
 * Builds tree objects for a biome: for each name in getTreeChances it looks up the registered
 * TREES structures under the lower-cased name, keeps those whose size getAllowedSizes permits, and
 * wraps each in an EpicEWGObject carrying that name's chance. The three-argument constructor
 * caches sea level and base height.
 */
package com.bravimex.epicworldgenerator.structures.providers;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.StructureType;
import com.bravimex.epicworldgenerator.structures.StructureSize;
import com.bravimex.epicworldgenerator.structures.StructureObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StructureProvider extends StructureProvider2 {

    /**
     * Zero is treated as "not yet computed" by the three-argument constructor.
     */
    public int cachedSeaLevel = 0;
    public int cachedBaseHeight;

    public StructureProvider(EpicWorld world, EpicBiomeSettings settings) {
        super(world, settings);

    }
    public StructureProvider(EpicWorld world, EpicBiomeSettings settings, EpicBiome epicBiome) {
        // Delegating first matters: the superclass constructor sets world and biome settings,
        // which getSeaLevel and getBaseHeight read.
        this(world, settings);
        if(!bypass && cachedSeaLevel == 0)
             cachedSeaLevel = getSeaLevel();
        if(bypass || cachedBaseHeight == 0)
            cachedBaseHeight = getBaseHeight();

    }

    public abstract HashMap<String,Double> getTreeChances();

    @Override
    public void configure(EpicEWGObject object) {

    }

    @Override
    public List<EpicEWGObject> createObjects() {
        List<EpicEWGObject> list;
        Map<String, StructureObject[]> group = StructureRegistry.getStructuresByType(StructureType.TREES);
        HashMap<String,Double> objects = getTreeChances();

        // A null chance map yields an empty list, so the provider spawns nothing.
        if (objects == null) {
            return (list = new ArrayList<>());
        }


        list = new ArrayList<>();

        List<StructureSize> sizes = getAllowedSizes();

        for (Map.Entry e : objects.entrySet()) {
            // Names are lower-cased before lookup, so chance keys match registry groups regardless
            // of case; a name with no group is skipped.
            StructureObject[] objectGroup = group.get(((String) e.getKey()).toLowerCase());
            if (!bypass && objectGroup == null){
                continue;
            }

            for (StructureObject object : objectGroup) {
                if(bypass) break;
                if (sizes.contains(object.size)) {
                    // Every matching structure in a group receives the group's full chance, not a
                    // share of it.
                    EpicEWGObject o = new EpicEWGObject(object.getStructureName(), (Double) e.getValue(), getSeaLevel(), getBaseHeight(),object);
                    // Marking the object TREES keeps spawn from applying the corner-slope
                    // recomputation used for DECO objects.
                    o.type = StructureType.TREES;
                    list.add(o);
                }
            }
            if(bypass) break;
        }

        return list;
    }

    /**
     * Defaults to every StructureSize; a subclass can override it to restrict which tree sizes
     * createObjects keeps.
     */
    public List<StructureSize> getAllowedSizes() {
        return Arrays.asList(StructureSize.values());
    }

}
