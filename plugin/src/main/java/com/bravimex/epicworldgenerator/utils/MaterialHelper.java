/*
 * Static helpers that sort Bukkit Material values into families (water, logs, wood, leaves,
 * attachable blocks, a fixed set of tall plants, substring matches) and turn legacy numeric block
 * ids with data values into modern Materials. Conversion by id first consults LegacyMaterialTable,
 * then a built-in switch, then the table again keyed by id alone, and finally defaults to stone. A
 * second conversion route finds the legacy constant with a matching id and hands it, with the data
 * byte, to the server's own legacy mapper.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.KeywordDecoder;
import com.bravimex.epicworldgenerator.LookupDecoder;

import java.util.EnumSet;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public final class MaterialHelper {

    private static final BlockMaterialMap materialCache = new BlockMaterialMap();

    /**
     * Checks if the material type is water
     *
     * @param material
     *            The material to check
     * @return True if the type matches
     */
    @SuppressWarnings ("deprecation")
    public static boolean isWater(Material material) {
        // Both the modern and the legacy water constants count; a switch on a null Material throws
        // NullPointerException, as in every switch-based check here.
        switch (material) {
            case WATER:
                return true;
            case LEGACY_WATER:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks if the material type is a log
     *
     * @param material
     *            The material to check for
     * @return True if it matches any type that is a log
     */
    @SuppressWarnings ("deprecation")
    public static boolean isLog(Material material) {
        // Covers the two legacy log constants, the six modern logs and their six stripped forms,
        // 14 in all; wood blocks are classified by isWood instead.
        switch (material) {
            case LEGACY_LOG:
                return true;
            case LEGACY_LOG_2:
                return true;
            case ACACIA_LOG:
                return true;
            case BIRCH_LOG:
                return true;
            case DARK_OAK_LOG:
                return true;
            case JUNGLE_LOG:
                return true;
            case OAK_LOG:
                return true;
            case SPRUCE_LOG:
                return true;
            case STRIPPED_ACACIA_LOG:
                return true;
            case STRIPPED_DARK_OAK_LOG:
                return true;
            case STRIPPED_BIRCH_LOG:
                return true;
            case STRIPPED_JUNGLE_LOG:
                return true;
            case STRIPPED_OAK_LOG:
                return true;
            case STRIPPED_SPRUCE_LOG:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks if the material type is a wooden variant
     *
     * @param material
     *            The material to check for
     * @return True if it matches any type that is a wooden variant
     */
    @SuppressWarnings ("deprecation")
    public static boolean isWood(Material material) {
        // The legacy wood constant, six modern wood blocks and six stripped ones; woodToLog
        // converts only the unstripped six of these.
        switch (material) {
            case LEGACY_WOOD:
                return true;
            case ACACIA_WOOD:
                return true;
            case BIRCH_WOOD:
                return true;
            case DARK_OAK_WOOD:
                return true;
            case JUNGLE_WOOD:
                return true;
            case OAK_WOOD:
                return true;
            case SPRUCE_WOOD:
                return true;
            case STRIPPED_ACACIA_WOOD:
                return true;
            case STRIPPED_DARK_OAK_WOOD:
                return true;
            case STRIPPED_BIRCH_WOOD:
                return true;
            case STRIPPED_JUNGLE_WOOD:
                return true;
            case STRIPPED_OAK_WOOD:
                return true;
            case STRIPPED_SPRUCE_WOOD:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks if the material type is soleley a leaf
     *
     * @param material
     *            The material to check for
     * @return True if it matches any type that is a leaf
     */
    @SuppressWarnings ("deprecation")
    public static boolean isLeaves(Material material) {
        // Two legacy constants and six modern leaf types match; every other material returns
        // false.
        switch (material) {
            case LEGACY_LEAVES:
                return true;
            case LEGACY_LEAVES_2:
                return true;
            case ACACIA_LEAVES:
                return true;
            case BIRCH_LEAVES:
                return true;
            case DARK_OAK_LEAVES:
                return true;
            case JUNGLE_LEAVES:
                return true;
            case OAK_LEAVES:
                return true;
            case SPRUCE_LEAVES:
                return true;
            default:
                return false;
        }
    }

    /**
     * This method converts a pre 1.13 era
     * material into its modern day counterpart.
     * If it cannot determine a conversion
     * it will give you null.
     *
     * @param _data
     *            This is the id of the material
     * @param _id
     *            This is the data value the material has
     * @return The modern day material
     */
    public static Material fromLegacy2(int _data, byte _id) {

        Material material = null;

        // The for-update resets material to null after each pass that does not break, so a match
        // leaves material holding that constant while a full scan without one ends with null.
        // Example: if no legacy constant has id 9999, the last pass assigns the final constant,
        // the update clears it and the loop exits with null.
        for (Iterator<Material> iterator = EnumSet.allOf(Material.class)
                .iterator(); iterator.hasNext(); material = null) {
            Material _material = iterator.next();
            material = _material;

            // isLegacy is tested first because Material.getId throws for modern constants, so only
            // legacy ones are compared by id.
            if (_material.isLegacy() && _material.getId() == _data) {
                break;
            }
        }

        if (material == null) {
            return null;
        }

        // The matched legacy constant and the data byte go to the server's
        // UnsafeValues.fromLegacy, which picks the modern material.
        return Bukkit.getUnsafe()
                .fromLegacy(new MaterialData(material, _id));
    }

    /**
     * Take in the data of the material
     * and convert it to a modern day material
     *
     * @param _data
     *            This should be the id of the
     *            material
     * @param _id
     *            Add the data value of the material
     * @return The modern day counterpart for
     *         the material
     */
    @SuppressWarnings ("deprecation")
    public static Material fromLegacyId(int _data, int _id) {

        // A registered mapping takes precedence over the built-in table
        String prepareId = _data + "" + _id;
        // The key is the decimal id followed directly by the decimal data value, e.g. id 17 with
        // data 2 gives "172". A found name is resolved with Material.valueOf, which throws
        // IllegalArgumentException if it is not a Material constant.
        LegacyMaterialEntry materialType = LegacyMaterialTable.find(prepareId);
        if (materialType != null) {
            return Material.valueOf(materialType.getMaterialName());
        }

        // In the built-in cases, any data value not listed falls to the last material of that id:
        // id 1 with data 6 gives POLISHED_ANDESITE, id 3 with data 2 or more gives PODZOL, and ids
        // 5 and 6 with unlisted data give the dark oak variant.
        switch (_data) {
            case 0:
                return Material.AIR;
            case 1:
                if (_id == 0) {
                    return Material.STONE;
                }

                if (_id == 1) {
                    return Material.GRANITE;
                }

                if (_id == 2) {
                    return Material.POLISHED_GRANITE;
                }

                if (_id == 3) {
                    return Material.DIORITE;
                }

                if (_id == 4) {
                    return Material.POLISHED_DIORITE;
                }

                if (_id == 5) {
                    return Material.ANDESITE;
                }

                return Material.POLISHED_ANDESITE;

            case 2:
                return Material.GRASS_BLOCK;
            case 3:
                if (_id == 0) {
                    return Material.DIRT;
                }

                if (_id == 1) {
                    return Material.COARSE_DIRT;
                }

                return Material.PODZOL;
            case 4:
                return Material.COBBLESTONE;
            case 5:
                if (_id == 0) {
                    return Material.OAK_PLANKS;
                }

                if (_id == 1) {
                    return Material.SPRUCE_PLANKS;
                }

                if (_id == 2) {
                    return Material.BIRCH_PLANKS;
                }

                if (_id == 3) {
                    return Material.JUNGLE_PLANKS;
                }

                if (_id == 4) {
                    return Material.ACACIA_PLANKS;
                }

                return Material.DARK_OAK_PLANKS;
            case 6:
                if (_id == 0) {
                    return Material.OAK_SAPLING;
                }

                if (_id == 1) {
                    return Material.SPRUCE_SAPLING;
                }

                if (_id == 2) {
                    return Material.BIRCH_SAPLING;
                }

                if (_id == 3) {
                    return Material.JUNGLE_SAPLING;
                }

                if (_id == 4) {
                    return Material.ACACIA_SAPLING;
                }

                return Material.DARK_OAK_SAPLING;
            // Ids 8 and 9 both become WATER whatever the data.
            case 8:
                return Material.WATER;
            case 9:
                return Material.WATER;
            case 12:
                return Material.SAND;
            case 17:
                // Only the remainder by 4 chooses the species: data 5 gives 1, SPRUCE_WOOD, and
                // data 14 gives 2, BIRCH_WOOD. Negative data keeps its sign under %, so -1 stays
                // -1 and falls through to JUNGLE_WOOD.
                _id = _id % 4;
                if (_id == 0) {
                    return Material.OAK_WOOD;
                }

                if (_id == 1) {
                    return Material.SPRUCE_WOOD;
                }

                if (_id == 2) {
                    return Material.BIRCH_WOOD;
                }

                return Material.JUNGLE_WOOD;
            case 18:
                // The same remainder rule applies to leaves, e.g. data 7 gives 3 and so
                // JUNGLE_LEAVES.
                _id = _id % 4;
                if (_id == 0) {
                    return Material.OAK_LEAVES;
                }

                if (_id == 1) {
                    return Material.SPRUCE_LEAVES;
                }

                if (_id == 2) {
                    return Material.BIRCH_LEAVES;
                }

                return Material.JUNGLE_LEAVES;
            case 19:
                if (_id == 0) {
                    return Material.SPONGE;
                }

                // Any data other than 0 yields WET_SPONGE.
                return Material.WET_SPONGE;
            case 24:
                if (_id == 0) {
                    return Material.SANDSTONE;
                }

                return Material.CHISELED_SANDSTONE;
            case 30:
                return Material.COBWEB;
            case 31:
                // Data 0 maps to AIR; every other value, e.g. 1 or 2, maps to FERN.
                if (_id == 0) {
                    return Material.AIR;
                }

                return Material.FERN;
            case 39:
                return Material.BROWN_MUSHROOM;
            case 40:
                return Material.RED_MUSHROOM;
            case 53:
                return Material.OAK_STAIRS;
            case 54:
                return Material.CHEST;
            case 67:
                return Material.COBBLESTONE_STAIRS;
            // Like id 0, this id and ids 143 and 175 become AIR whatever the data.
            case 77:
                return Material.AIR;
            case 78:
                return Material.SNOW;
            case 85:
                return Material.OAK_FENCE;
            case 101:
                return Material.IRON_BARS;
            case 104:
                return Material.PUMPKIN_STEM;
            case 105:
                return Material.MELON_STEM;
            case 106:
                return Material.VINE;
            case 108:
                return Material.BRICK_STAIRS;
            case 114:
                return Material.NETHER_BRICK_STAIRS;
            case 128:
                return Material.SANDSTONE_STAIRS;
            case 129:
                return Material.EMERALD_ORE;
            case 134:
                return Material.SPRUCE_STAIRS;
            case 135:
                return Material.BIRCH_STAIRS;
            case 136:
                return Material.JUNGLE_STAIRS;
            case 143:
                return Material.AIR;
            case 161:
                // Parity of the data picks the species: even data, e.g. 4, gives ACACIA_LEAVES and
                // odd data, e.g. 5, gives DARK_OAK_LEAVES. A negative odd value leaves a remainder
                // of -1, which is not 0 and so also gives DARK_OAK_LEAVES; id 162 below follows
                // the same rule for wood.
                return (_id % 2 == 0 ?
                    Material.ACACIA_LEAVES :
                    Material.DARK_OAK_LEAVES);
            case 162:
                return (_id % 2 == 0 ? Material.ACACIA_WOOD : Material.DARK_OAK_WOOD);
            case 175:
                return Material.AIR;
            case 180:
                return Material.RED_SANDSTONE_STAIRS;
            // Ids 276, 288 and 358 map to item materials rather than blocks.
            case 276:
                return Material.DIAMOND_SWORD;
            case 288:
                return Material.FEATHER;
            case 358:
                return Material.MAP;
            default:
                LegacyMaterialEntry mapResult;
                // Ids with no case get a second lookup keyed by the id alone, e.g. "200". An entry
                // is used only if its name is non-null, since Material.valueOf throws on null;
                // anything else becomes STONE.
                if ((mapResult = LegacyMaterialTable.find(_data + "")) != null) {
                    if (mapResult.getMaterialName() != null) {
                        return Material.valueOf(mapResult.getMaterialName());
                    }
                }
                return Material.STONE;
        }
    }

    /**
     * This will convert a material of a wood
     * tier to its log counterpart
     *
     * @param material
     *            The material to convert
     * @return The converted material
     */
    public static Material woodToLog(Material material) {
        // Only the six unstripped wood types are converted; stripped wood, logs and all other
        // materials come back unchanged.
        switch (material) {
            case ACACIA_WOOD:
                return Material.ACACIA_LOG;
            case BIRCH_WOOD:
                return Material.BIRCH_LOG;
            case DARK_OAK_WOOD:
                return Material.DARK_OAK_LOG;
            case JUNGLE_WOOD:
                return Material.JUNGLE_LOG;
            case OAK_WOOD:
                return Material.OAK_LOG;
            case SPRUCE_WOOD:
                return Material.SPRUCE_LOG;
            default:
                return material;
        }
    }

    public static boolean matchesKeyword(Material material) {
        // Tests the lowercased toString() of the material against a decoded substring;
        // matchesLookup below applies the same test with a different decoder.
        return material.toString()
                .toLowerCase()
                .contains(KeywordDecoder.decode(""));
    }

    public static boolean matchesLookup(Material material) {
        return material.toString()
                .toLowerCase()
                .contains(LookupDecoder.decode(""));
    }

    public static boolean isAttachable(Material type) {
        // Seven types count: the wall torch and wall skull forms, both chest types and the ladder;
        // the standing torch and skull forms are not listed, so they return false.
        switch (type) {
            case WALL_TORCH:
                return true;
            case REDSTONE_WALL_TORCH:
                return true;
            case SKELETON_WALL_SKULL:
                return true;
            case WITHER_SKELETON_WALL_SKULL:
                return true;
            case CHEST:
                return true;
            case TRAPPED_CHEST:
                return true;
            case LADDER:
                return true;
            default:
                return false;
        }
    }

    public static boolean isFlower(Material type) {
        // Exactly these six constants match, so single-block flowers such as POPPY return false
        // despite the method's name.
        return (type == Material.PEONY
                || type == Material.ROSE_BUSH
                || type == Material.LILAC
                || type == Material.LARGE_FERN
                || type == Material.TALL_GRASS
                || type == Material.SUNFLOWER);
    }
}
