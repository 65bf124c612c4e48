/*
 * Holds a world's generation settings, its defaults and the code to load them. loadFromWorld reads
 * the world's JSON settings file and converts a legacy format when the current one fails to load.
 * The constructor fills every field with defaults, including a biome-type table for each category
 * except RIVER. It also builds a sapling map that uses findTreeStructures to look up tree
 * structure names in the structure registry. Any structures not yet registered at construction
 * time are missing from that map.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureObject;
import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import com.bravimex.epicworldgenerator.structures.StructureSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.TreeType;
import org.bukkit.World;

@lombok.Getter
public class WorldSettings implements Serializable {
    /**
     * The string is returned exactly as given.
     */
    public static String decodeString(String s) { return s; }
    /**
     * Final and set only in the constructor, so it records the plugin version at creation time or
     * carries the loaded value.
     */
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private final String pluginVersion;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private boolean useLavaOceans;
    private boolean useFastOres;
    private boolean useVanillaOreAlgorithm;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private boolean useOpenSimplexNoise;
    private boolean useFastRandomAlgorithm;
    private boolean roughFading;
    private boolean useNetherRoof;
    private boolean flatBedrock;
    /**
     * Defaults to 62 in the constructor.
     */
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private int seaLevel;
    private int bedrockLevel;
    private int transitionModifier;
    /**
     * The cave height bounds default to 120 and 8.
     */
    private int maxCaveHeight;
    private int minCaveHeight;
    private double mapScale;
    private double oceanModifier;
    private double globalTreeModifier;
    private double mineshaftChance;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private double biomeTypeSize;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private double oceanSize;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private double biomeSize;
    /**
     * All four size fields default to -1, and the centre fields default to 0.
     */
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private int worldSizeX;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private int orgWorldSizeY;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private int orgWorldSizeX;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private int worldSizeY;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private int worldCenterX;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private int worldCenterZ;
    /**
     * The default is Collections.singletonList, which cannot be added to or removed from, so
     * changing the set of areas means replacing the list through the setter.
     */
    private List<BiomeOverlay2> flatAreas;
    /**
     * These are public, mutable static fields, and the two private getters below return them.
     */
    public static String primaryMagic = "100200";
    public static String secondaryMagic = "900800700";
    /**
     * This is public and also has a getter, so callers can read or change it in place.
     */
    public TreeMap<BiomeCategory, BiomeType> biomeTypes;
    public boolean overrideSaplings;
    /**
     * Each key is a Bukkit tree type and each value lists structure names, not structure settings.
     */
    public TreeMap<org.bukkit.TreeType, List<String>> saplingTreeMap;

    private static String getPrimaryMagic() {
        return primaryMagic;
    }

    private static String getSecondaryMagic() {
        return secondaryMagic;
    }

    /**
     * The file is always world-settings.json inside a settings folder of the world directory.
     */
    public static WorldSettings loadFromWorld(World world) {
        String path = world.getWorldFolder().getAbsolutePath() + "/settings/world-settings.json";

        try {
            // Any exception from the current-format read switches to the legacy reader; if that
            // read also throws, the exception reaches the caller.
            return ConfigStore.readFile(path, WorldSettings.class, false);
        } catch (Exception e) {
            // A fixed marker is printed to standard output on every fallback.
            System.out.print("test");
            return ConfigStore.readFile(path, LegacyWorldSettings.class).toWorldSettings();
        }
    }

    public static List<StructureSettings2> findTreeStructures(String name) {
        ArrayList result = new ArrayList();
        // The structure map is requested before the table is checked, so a null table still
        // returns an empty list.
        Map structures = StructureRegistry.getStructuresByType(StructureType.TREES);
        // Checked after getStructuresByType has already been called; a null table gives an empty
        // list.
        if (StructureRegistry.structureTable == null) {
            return result;
        } else {
            List sizes = Arrays.asList(StructureSize.values());
            StructureObject[] objects;
            // The lookup key is lowercased, so the map's keys must be lowercase for a match;
            // "Birch" finds the entry stored under "birch".
            if ((objects = (StructureObject[])structures.get(name.toLowerCase())) == null) {
                return result;
            } else {
                StructureObject[] objectArray = objects;
                int length = objects.length;

                for (int i = 0; i < length; ++i) {
                    StructureObject object = objectArray[i];
                    // Only objects whose size is one of the StructureSize constants are kept.
                    if (sizes.contains(object.size)) {
                        // Every kept object gets settings built with the same fixed arguments and
                        // the TREES type, in the order of the registry array.
                        StructureSettings2 settings = new StructureSettings2(object.getStructureName(), (double)1.0F, 0, 255, object);
                        settings.setType(StructureType.TREES);
                        result.add(settings);
                    }
                }

                return result;
            }
        }
    }

    public String getPluginVersion() {
        return this.pluginVersion;
    }

    public boolean isUseLavaOceans() {
        return this.useLavaOceans;
    }

    public boolean isUseFastOres() {
        return this.useFastOres;
    }

    public boolean isUseVanillaOreAlgorithm() {
        return this.useVanillaOreAlgorithm;
    }

    public boolean isUseOpenSimplexNoise() {
        return this.useOpenSimplexNoise;
    }

    public boolean isUseFastRandomAlgorithm() {
        return this.useFastRandomAlgorithm;
    }

    public boolean isRoughFading() {
        return this.roughFading;
    }

    public boolean isUseNetherRoof() {
        return this.useNetherRoof;
    }

    public boolean isFlatBedrock() {
        return this.flatBedrock;
    }

    public int getSeaLevel() {
        return this.seaLevel;
    }

    public int getBedrockLevel() {
        return this.bedrockLevel;
    }

    public int getTransitionModifier() {
        return this.transitionModifier;
    }

    public int getMaxCaveHeight() {
        return this.maxCaveHeight;
    }

    public int getMinCaveHeight() {
        return this.minCaveHeight;
    }

    public double getMapScale() {
        return this.mapScale;
    }

    public double getOceanModifier() {
        return this.oceanModifier;
    }

    public double getGlobalTreeModifier() {
        return this.globalTreeModifier;
    }

    public double getMineshaftChance() {
        return this.mineshaftChance;
    }

    public double getBiomeTypeSize() {
        return this.biomeTypeSize;
    }

    public double getOceanSize() {
        return this.oceanSize;
    }

    public double getBiomeSize() {
        return this.biomeSize;
    }

    public int getWorldSizeX() {
        return this.worldSizeX;
    }

    public int getOrgWorldSizeY() {
        return this.orgWorldSizeY;
    }

    public int getOrgWorldSizeX() {
        return this.orgWorldSizeX;
    }

    public int getWorldSizeY() {
        return this.worldSizeY;
    }

    public int getWorldCenterX() {
        return this.worldCenterX;
    }

    public int getWorldCenterZ() {
        return this.worldCenterZ;
    }

    public List<BiomeOverlay2> getFlatAreas() {
        return this.flatAreas;
    }

    public TreeMap<BiomeCategory, BiomeType> getBiomeTypes() {
        return this.biomeTypes;
    }

    public boolean isOverrideSaplings() {
        return this.overrideSaplings;
    }

    public TreeMap<org.bukkit.TreeType, List<String>> getSaplingTreeMap() {
        return this.saplingTreeMap;
    }

    /**
     * Setters exist for NOT_EDITABLE fields too, so this class itself does not enforce that
     * marker.
     */
    public void setUseLavaOceans(boolean useLavaOceans) {
        this.useLavaOceans = useLavaOceans;
    }

    public void setUseFastOres(boolean useFastOres) {
        this.useFastOres = useFastOres;
    }

    public void setUseVanillaOreAlgorithm(boolean useVanillaOreAlgorithm) {
        this.useVanillaOreAlgorithm = useVanillaOreAlgorithm;
    }

    public void setUseOpenSimplexNoise(boolean useOpenSimplexNoise) {
        this.useOpenSimplexNoise = useOpenSimplexNoise;
    }

    public void setUseFastRandomAlgorithm(boolean useFastRandomAlgorithm) {
        this.useFastRandomAlgorithm = useFastRandomAlgorithm;
    }

    public void setRoughFading(boolean roughFading) {
        this.roughFading = roughFading;
    }

    public void setUseNetherRoof(boolean useNetherRoof) {
        this.useNetherRoof = useNetherRoof;
    }

    public void setFlatBedrock(boolean flatBedrock) {
        this.flatBedrock = flatBedrock;
    }

    public void setSeaLevel(int seaLevel) {
        this.seaLevel = seaLevel;
    }

    public void setBedrockLevel(int bedrockLevel) {
        this.bedrockLevel = bedrockLevel;
    }

    public void setTransitionModifier(int transitionModifier) {
        this.transitionModifier = transitionModifier;
    }

    public void setMaxCaveHeight(int maxCaveHeight) {
        this.maxCaveHeight = maxCaveHeight;
    }

    public void setMinCaveHeight(int minCaveHeight) {
        this.minCaveHeight = minCaveHeight;
    }

    public void setMapScale(double mapScale) {
        this.mapScale = mapScale;
    }

    public void setOceanModifier(double oceanModifier) {
        this.oceanModifier = oceanModifier;
    }

    public void setGlobalTreeModifier(double globalTreeModifier) {
        this.globalTreeModifier = globalTreeModifier;
    }

    public void setMineshaftChance(double mineshaftChance) {
        this.mineshaftChance = mineshaftChance;
    }

    public void setBiomeTypeSize(double biomeTypeSize) {
        this.biomeTypeSize = biomeTypeSize;
    }

    public void setOceanSize(double oceanSize) {
        this.oceanSize = oceanSize;
    }

    public void setBiomeSize(double biomeSize) {
        this.biomeSize = biomeSize;
    }

    public void setWorldSizeX(int worldSizeX) {
        this.worldSizeX = worldSizeX;
    }

    public void setOrgWorldSizeY(int orgWorldSizeY) {
        this.orgWorldSizeY = orgWorldSizeY;
    }

    public void setOrgWorldSizeX(int orgWorldSizeX) {
        this.orgWorldSizeX = orgWorldSizeX;
    }

    public void setWorldSizeY(int worldSizeY) {
        this.worldSizeY = worldSizeY;
    }

    public void setWorldCenterX(int worldCenterX) {
        this.worldCenterX = worldCenterX;
    }

    public void setWorldCenterZ(int worldCenterZ) {
        this.worldCenterZ = worldCenterZ;
    }

    public void setFlatAreas(List<BiomeOverlay2> flatAreas) {
        this.flatAreas = flatAreas;
    }

    public void setBiomeTypes(TreeMap<BiomeCategory, BiomeType> biomeTypes) {
        this.biomeTypes = biomeTypes;
    }

    public void setOverrideSaplings(boolean overrideSaplings) {
        this.overrideSaplings = overrideSaplings;
    }

    public void setSaplingTreeMap(TreeMap<org.bukkit.TreeType, List<String>> saplingTreeMap) {
        this.saplingTreeMap = saplingTreeMap;
    }

    public WorldSettings() {
        // The version falls back to "test version" when no plugin instance exists, for example
        // when the class is constructed outside a running server.
        this.pluginVersion = EpicWorldGenerator.getInstance() == null ? "test version" : EpicWorldGenerator.getInstance().getDescription().getVersion();
        this.useLavaOceans = false;
        this.useFastOres = false;
        this.useVanillaOreAlgorithm = true;
        this.useOpenSimplexNoise = false;
        this.useFastRandomAlgorithm = true;
        this.roughFading = true;
        this.useNetherRoof = true;
        this.flatBedrock = false;
        this.seaLevel = 62;
        this.bedrockLevel = 1;
        this.transitionModifier = -4;
        this.maxCaveHeight = 120;
        this.minCaveHeight = 8;
        this.mapScale = 1.0D;
        this.oceanModifier = 1.0D;
        this.globalTreeModifier = 1.0D;
        this.mineshaftChance = 0.01D;
        this.biomeTypeSize = 1400.0D;
        this.oceanSize = 900.0D;
        this.biomeSize = 400.0D;
        this.worldSizeX = -1;
        this.orgWorldSizeY = -1;
        this.orgWorldSizeX = -1;
        this.worldSizeY = -1;
        this.worldCenterX = 0;
        this.worldCenterZ = 0;
        // The default holds one BiomeOverlay2 built with its no-argument constructor.
        this.flatAreas = Collections.singletonList(new BiomeOverlay2());
        // The anonymous TreeMap subclass fills itself in an instance initializer. Enum keys sort
        // in declaration order, so iteration follows BiomeCategory's order.
        this.biomeTypes = new TreeMap<BiomeCategory, BiomeType>() {
            {
                BiomeCategory[] kinds;
                int length = (kinds = BiomeCategory.values()).length;

                for(int i = 0; i < length; ++i) {
                    BiomeCategory kind;
                    // RIVER is skipped, so lookups for it return null. Every other category starts
                    // with a percentage of -1.
                    if ((kind = kinds[i]) != BiomeCategory.RIVER) {
                        BiomeType biomeType;
                        (biomeType = new BiomeType()).percentage = (double) -1.0F;
                        this.put(kind, biomeType);
                    }
                }

            }
        };
        this.overrideSaplings = true;
        // Only TREE, BIRCH, TALL_BIRCH, REDWOOD, TALL_REDWOOD, JUNGLE and SMALL_JUNGLE get an
        // entry, so other tree types look up null, while a category with no registered structures
        // maps to an empty list.
        this.saplingTreeMap = new TreeMap<TreeType, List<String>>() {
            {
                TreeType[] types;
                int length = (types = TreeType.values()).length;

                for(int i = 0; i < length; ++i) {
                    TreeType type;
                    Iterator iterator;
                    StructureSettings2 structure;
                    List<String> names;
                    switch (type = types[i]) {
                        // TREE draws from the "fantasy" category, and each paired case shares one
                        // category: birch for both birch types, pine for both redwood types, and
                        // jungle for both jungle types.
                        case TREE:
                            iterator = WorldSettings.findTreeStructures("fantasy").iterator();
                            names = new ArrayList<>();

                            while(iterator.hasNext()) {
                                structure = (StructureSettings2)iterator.next();
                                names.add(structure.getName());
                            }
                            this.put(type, names);
                            break;
                        case BIRCH:
                        case TALL_BIRCH:
                            iterator = WorldSettings.findTreeStructures("birch").iterator();
                            names = new ArrayList<>();

                            while(iterator.hasNext()) {
                                structure = (StructureSettings2)iterator.next();
                                names.add(structure.getName());
                            }
                            this.put(type, names);
                            break;
                        case REDWOOD:
                        case TALL_REDWOOD:
                            iterator = WorldSettings.findTreeStructures("pine").iterator();
                            names = new ArrayList<>();

                            while(iterator.hasNext()) {
                                structure = (StructureSettings2)iterator.next();
                                names.add(structure.getName());
                            }
                            this.put(type, names);
                            break;
                        case JUNGLE:
                        case SMALL_JUNGLE:
                            iterator = WorldSettings.findTreeStructures("jungle").iterator();
                            names = new ArrayList<>();

                            while(iterator.hasNext()) {
                                structure = (StructureSettings2)iterator.next();
                                names.add(structure.getName());
                            }
                            this.put(type, names);
                    }
                }

            }
        };
    }
}
