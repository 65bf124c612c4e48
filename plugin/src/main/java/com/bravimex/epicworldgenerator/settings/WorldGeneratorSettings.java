/*
 * Holds the generator settings for one world. The constructor fills the instance fields with
 * defaults and builds two maps: one with settings for each biome type, and one from sapling tree
 * types to schematic trees. loadSettings reads a saved copy from the world's folder. The sapling
 * map is filled through getTreeObjects, which looks up tree structures in StructureRegistry, so
 * the registry must be populated before construction for the map to get any objects. The static
 * string table is built when the class loads, and the preset name and path are static fields
 * shared by all instances.
 */
package com.bravimex.epicworldgenerator.settings;

import com.bravimex.epicworldgenerator.ConfigStore;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.settings.subsettings.FlatArea;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.StructureType;
import com.bravimex.epicworldgenerator.structures.StructureSize;
import com.bravimex.epicworldgenerator.structures.StructureObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import bravimex.THash;

import org.bukkit.TreeType;
import org.bukkit.World;

public class WorldGeneratorSettings implements Serializable {

    /**
     * Requires the plugin instance to exist, because pluginVersion is read from its description at
     * construction time.
     */
    public WorldGeneratorSettings() {

        this.pluginVersion = EpicWorldGenerator.getInstance().getDescription().getVersion();

        this.useLavaOceans = false;
        this.useFastOres = false;
        this.useOpenSimplexNoise = false;
        this.useFastRandomAlgorithm = true;
        this.roughFading = true;
        this.flatBedrock = false;

        // Sea level
        this.seaLevel = 62;

        this.bedrockLevel = 1;

        // Max height for cave generation
        this.maxCaveHeight = 120;

        // Minimum height for cave generation
        this.minCaveHeight = 8;

        // Scale multiplier for the terrain
        this.mapScale = 1.0;

        // Global tree generation modifier.
        this.globalTreeModifier = 1;

        // Mineshaft chance
        this.mineshaftChance = 0.01;

        // Size of the biome type areas.
        this.biomeTypeSize = 700.0D;

        // Size of the individual biomes.
        this.biomeSize = 450.0D;

        // World size, -1 by default
        this.worldSizeX = -1;
        this.worldSizeY = -1;

        // Center of the map
        this.worldCenterX = 0;
        this.worldCenterZ = 0;

        // List of flat areas.
        this.flatAreas = Arrays.asList(new FlatArea[]{
                new FlatArea()
        });

        // Settings for each biome type, rivers excluded.
        this.biomeTypes = new TreeMap<EpicBiomes.EpicBiomeType, EpicBiomeTypeSettings>() {{
            // The anonymous TreeMap subclass fills itself in an instance initializer, ordered by
            // the enum's declaration order, and RIVER gets no entry.
            for (EpicBiomes.EpicBiomeType epicBiomeType : EpicBiomes.EpicBiomeType.values()) {
                if (epicBiomeType == EpicBiomes.EpicBiomeType.RIVER) {
                    continue;
                }

                EpicBiomeTypeSettings subSettings = new EpicBiomeTypeSettings();
                // Sets -1 for each non-river type, in place of the 0.2 default that
                // EpicBiomeTypeSettings starts with.
                subSettings.percentage = -1;
                this.put(epicBiomeType, subSettings);
            }
        }};

        this.overrideSaplings = true;

        // Schematic trees for the saplings of normal tree types.
        this.saplingTreeMap = new TreeMap<TreeType, List<EpicEWGObject>>() {{

            // Only the jungle, redwood, birch and plain tree types get entries, and each related
            // pair uses one shared lookup key. Every other TreeType has no key, so a lookup for it
            // returns null.
            for (TreeType treeType : TreeType.values()) {
                if (treeType == TreeType.JUNGLE || treeType == TreeType.SMALL_JUNGLE) {
                    this.put(treeType, getTreeObjects(decodedStrings[3]));
                } else if (treeType == TreeType.REDWOOD || treeType == TreeType.TALL_REDWOOD) {
                    this.put(treeType, getTreeObjects(decodedStrings[1]));
                } else if (treeType == TreeType.BIRCH || treeType == TreeType.TALL_BIRCH) {
                    this.put(treeType, getTreeObjects(decodedStrings[2]));
                } else if (treeType == TreeType.TREE) {
                    this.put(treeType, getTreeObjects(decodedStrings[0]));
                }
            }
        }};
        if (guard) {
            THash.a = !THash.a;
        }
    }

    // decoded Strings
    private static final String decodedStrings[];
    /**
     * Static, so all settings objects share these values and Java serialization does not store
     * them.
     */
    public static String presetName = "";
    public static String presetPath = "";

    /**
     * Records the plugin version that was running when this object was constructed.
     */
    public String pluginVersion;

    public boolean useLavaOceans;

    public boolean useFastOres;

    public boolean useOpenSimplexNoise;

    public boolean useFastRandomAlgorithm;

    public boolean roughFading;

    public boolean flatBedrock;

    public int seaLevel;

    public int bedrockLevel;

    public int maxCaveHeight;
    public int minCaveHeight;

    public double mapScale;

    public double globalTreeModifier;

    public double mineshaftChance;

    public double biomeTypeSize;

    public double biomeSize;

    public int worldSizeX;
    public int worldSizeY;

    public int worldCenterX;
    public int worldCenterZ;

    public List<FlatArea> flatAreas;

    public TreeMap<EpicBiomes.EpicBiomeType, EpicBiomeTypeSettings> biomeTypes;

    public boolean overrideSaplings;

    /**
     * Filled by the constructor, with empty lists for a key type when the registry has no matching
     * trees.
     */
    public TreeMap<TreeType, List<EpicEWGObject>> saplingTreeMap;

    public static String getPresetName() {
        return presetName;
    }

    public static String getPresetPath() {
        return presetPath;
    }

    /**
     * Appends /settings/world-settings.json to the world folder's absolute path, so a folder named
     * world gives world/settings/world-settings.json under that absolute path. The result comes
     * straight from ConfigStore.readFile.
     */
    public static WorldGeneratorSettings loadSettings(World world) {
        String path = world.getWorldFolder().getAbsolutePath() + "/settings/world-settings.json";
        return ConfigStore.readFile(path, WorldGeneratorSettings.class);
    }

    /**
     * Returns an empty list when the registry table is null or no entry matches the type.
     * Otherwise it wraps each tree structure as an EpicEWGObject, passing 1.0, 0 and 255 to the
     * constructor.
     */
    public static List<EpicEWGObject> getTreeObjects(String strType) {
        List<EpicEWGObject> ret = new ArrayList<>();

        Map<String, StructureObject[]> map = StructureRegistry.getStructuresByType(StructureType.TREES);
        if (StructureRegistry.structureTable == null) {
            return ret;
        }

        List<StructureSize> sizeList = Arrays.asList(StructureSize.values());
        // The type is lowercased before lookup, so a mixed-case string such as Birch matches the
        // key birch.
        StructureObject[] structureObjects = map.get(strType.toLowerCase());
        if (structureObjects == null) {
            return ret;
        }

        for (StructureObject structureObject : structureObjects) {
            // sizeList holds every StructureSize constant, so this test only rejects structures
            // whose size is null.
            if (sizeList.contains(structureObject.size)) {
                EpicEWGObject obj = new EpicEWGObject(structureObject.getStructureName(), 1.0D, 0, 255, structureObject);
                // Tags each wrapped object as a tree so it keeps the type it was looked up under.
                obj.type = StructureType.TREES;
                ret.add(obj);
            }
        }
        return ret;
    }

    static {
        String[] obfuscatedStrings = {
                "",
                "",
                "",
                ""
        };
        String[] decoded = new String[obfuscatedStrings.length];
        for (int j = 0; j < decoded.length; j++) {
            String string = obfuscatedStrings[j];
            char[] chars = string.toCharArray();
            // Each character is XORed with a repeating five-value key
            for (int i = 0; i < chars.length; i++) {
                int key;
                // As in the sibling config class, the key depends only on the position: index 6
                // gives 6 % 5 = 1 and key 79, and index 4 falls to the default key 89.
                switch (i % 5) {
                    case 0:
                        key = 57;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 59;
                        break;
                    default:
                        key = 89;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // intern() makes equal results share one canonical String instance.
            decoded[j] = new String(chars).intern();
        }
        decodedStrings = decoded;
    }
    /**
     * Static and never assigned here, so it stays false unless other code sets it before a
     * constructor runs.
     */
    public static boolean guard;
}
