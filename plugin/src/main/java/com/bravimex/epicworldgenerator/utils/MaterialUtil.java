/*
 * Sorts Bukkit materials into groups such as water, logs, wood, leaves, stairs and slabs, and
 * turns old numeric block ids with data values into current Material constants.
 * materialFromLegacyId resolves an id/data pair in four steps. It first checks the shared
 * LegacyMaterialMapper table keyed by "id:data", then a built-in switch on the id, then the same
 * table keyed by the bare id, and finally falls back to STONE. materialFromLegacy instead relies
 * on Bukkit's own legacy conversion. The only state is the mapper, created once when the class
 * loads and shared by every call.
 */
package com.bravimex.epicworldgenerator.utils;

import java.util.EnumSet;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public final class MaterialUtil
{
    /**
     * Name lookup table used by both table steps of materialFromLegacyId. Any name it returns goes
     * straight to Material.valueOf, so it must spell an existing constant exactly or an
     * IllegalArgumentException escapes to the caller.
     */
    private static final LegacyMaterialMapper entry;

    static {
        entry = new LegacyMaterialMapper();
    }

    /**
     * Like every switch-based check in this class, a null material throws NullPointerException
     * instead of returning false.
     */
    public static boolean isWater(Material mat) {
        switch (mat) {
            case LEGACY_WATER: case WATER: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Stripped and legacy log constants count as logs too, but the *_WOOD blocks do not; isWood
     * covers those.
     */
    public static boolean isLog(Material mat) {
        switch (mat) {
            case STRIPPED_SPRUCE_LOG: case LEGACY_LOG: case LEGACY_LOG_2: case STRIPPED_ACACIA_LOG: case STRIPPED_DARK_OAK_LOG: case STRIPPED_BIRCH_LOG: case STRIPPED_JUNGLE_LOG: case STRIPPED_OAK_LOG:
            case ACACIA_LOG: case BIRCH_LOG: case DARK_OAK_LOG: case JUNGLE_LOG: case OAK_LOG: case SPRUCE_LOG: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Counterpart of isLog: plain, stripped and legacy wood blocks match, while log constants
     * return false.
     */
    public static boolean isWood(Material mat) {
        switch (mat) {
            case STRIPPED_DARK_OAK_WOOD: case LEGACY_WOOD: case STRIPPED_ACACIA_WOOD: case STRIPPED_BIRCH_WOOD: case STRIPPED_JUNGLE_WOOD: case STRIPPED_OAK_WOOD: case STRIPPED_SPRUCE_WOOD:
            case ACACIA_WOOD: case BIRCH_WOOD: case DARK_OAK_WOOD: case JUNGLE_WOOD: case OAK_WOOD: case SPRUCE_WOOD: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public static boolean isLeaves(Material mat) {
        switch (mat) {
            case LEGACY_LEAVES: case LEGACY_LEAVES_2:
            case ACACIA_LEAVES: case BIRCH_LEAVES: case DARK_OAK_LEAVES: case JUNGLE_LEAVES: case OAK_LEAVES: case SPRUCE_LEAVES: {
                return true;
            }
            default: {
                return false;
            } } } public static Material materialFromLegacy(final int id, final byte data) { for (final Material material : EnumSet.allOf(Material.class)) { if (material.isLegacy() && material.getId() == id) {return Bukkit.getUnsafe().fromLegacy(new MaterialData(material, data)); }
   }
                // Reached only when no legacy constant has the given id. Otherwise the first
                // legacy constant with that id, in enum declaration order, is paired with the data
                // byte and passed to Bukkit's unsafe legacy conversion.
                return null;
     }

    /**
     * An entry in the LegacyMaterialMapper table, keyed "id:data" such as "17:2", takes priority over
     * the switch below.
     */
    public static Material materialFromLegacyId(final int id, final int data) {
        // A table name is converted with Material.valueOf, which throws IllegalArgumentException
        // if the name is not a constant; nothing here catches it.
        final String materialName = entry.materialNameFromString(id + ":" + data);
        if (materialName != null) {
            return Material.valueOf(materialName);
        }
        Material toReturn;
        // Only some ids look at data. For those, the last branch catches every value not tested,
        // so out-of-range data never fails: id 1 with data 9 gives POLISHED_ANDESITE, and id 3
        // with data 2 or more gives PODZOL. All other listed ids ignore data. Several ids, such as
        // 77, 143 and 175, become AIR.
        switch (id) {
            case 0: {
                toReturn = Material.AIR;
                break;
            }
            case 1: {
                if (data == 0) {
                    toReturn = Material.STONE;
                    break;
                }
                if (data == 1) {
                    toReturn = Material.GRANITE;
                    break;
                }
                if (data == 2) {
                    toReturn = Material.POLISHED_GRANITE;
                    break;
                }
                if (data == 3) {
                    toReturn = Material.DIORITE;
                    break;
                }
                if (data == 4) {
                    toReturn = Material.POLISHED_DIORITE;
                    break;
                }
                if (data == 5) {
                    toReturn = Material.ANDESITE;
                    break;
                }
                toReturn = Material.POLISHED_ANDESITE;
                break;
            }
            case 2: {
                toReturn = Material.GRASS_BLOCK;
                break;
            }
            case 3: {
                if (data == 0) {
                    toReturn = Material.DIRT;
                    break;
                }
                if (data == 1) {
                    toReturn = Material.COARSE_DIRT;
                    break;
                }
                toReturn = Material.PODZOL;
                break;
            }
            case 4: {
                toReturn = Material.COBBLESTONE;
                break;
            }
            case 5: {
                if (data == 0) {
                    toReturn = Material.OAK_PLANKS;
                    break;
                }
                if (data == 1) {
                    toReturn = Material.SPRUCE_PLANKS;
                    break;
                }
                if (data == 2) {
                    toReturn = Material.BIRCH_PLANKS;
                    break;
                }
                if (data == 3) {
                    toReturn = Material.JUNGLE_PLANKS;
                    break;
                }
                if (data == 4) {
                    toReturn = Material.ACACIA_PLANKS;
                    break;
                }
                toReturn = Material.DARK_OAK_PLANKS;
                break;
            }
            case 6: {
                if (data == 0) {
                    toReturn = Material.OAK_SAPLING;
                    break;
                }
                if (data == 1) {
                    toReturn = Material.SPRUCE_SAPLING;
                    break;
                }
                if (data == 2) {
                    toReturn = Material.BIRCH_SAPLING;
                    break;
                }
                if (data == 3) {
                    toReturn = Material.JUNGLE_SAPLING;
                    break;
                }
                if (data == 4) {
                    toReturn = Material.ACACIA_SAPLING;
                    break;
                }
                toReturn = Material.DARK_OAK_SAPLING;
                break;
            }
            case 8:
            case 9: {
                toReturn = Material.WATER;
                break;
            }
            case 12: {
                toReturn = Material.SAND;
                break;
            }
            case 17: {
                // Only data % 4 picks the kind: data 6 gives 2, so BIRCH_WOOD, and data 13 gives
                // 1, so SPRUCE_WOOD. A negative remainder matches no test and falls through to
                // JUNGLE_WOOD. The result is the wood block, not the log; woodToLog converts it.
                final int tempData = data % 4;
                if (tempData == 0) {
                    toReturn = Material.OAK_WOOD;
                    break;
                }
                if (tempData == 1) {
                    toReturn = Material.SPRUCE_WOOD;
                    break;
                }
                if (tempData == 2) {
                    toReturn = Material.BIRCH_WOOD;
                    break;
                }
                toReturn = Material.JUNGLE_WOOD;
                break;
            }
            case 18: {
                // Same selection by data % 4 as id 17: data 9 gives 1, so SPRUCE_LEAVES, and any
                // remainder outside 0 to 2, including a negative one, gives JUNGLE_LEAVES.
                final int tempData = data % 4;
                if (tempData == 0) {
                    toReturn = Material.OAK_LEAVES;
                    break;
                }
                if (tempData == 1) {
                    toReturn = Material.SPRUCE_LEAVES;
                    break;
                }
                if (tempData == 2) {
                    toReturn = Material.BIRCH_LEAVES;
                    break;
                }
                toReturn = Material.JUNGLE_LEAVES;
                break;
            }
            case 19: {
                if (data == 0) {
                    toReturn = Material.SPONGE;
                    break;
                }
                toReturn = Material.WET_SPONGE;
                break;
            }
            case 24: {
                if (data == 0) {
                    toReturn = Material.SANDSTONE;
                    break;
                }
                toReturn = Material.CHISELED_SANDSTONE;
                break;
            }
            case 30: {
                toReturn = Material.COBWEB;
                break;
            }
            case 31: {
                // Data 0 becomes AIR, and every nonzero value, whatever it is, gives FERN.
                if (data == 0) {
                    toReturn = Material.AIR;
                    break;
                }
                toReturn = Material.FERN;
                break;
            }
            case 39: {
                toReturn = Material.BROWN_MUSHROOM;
                break;
            }
            case 40: {
                toReturn = Material.RED_MUSHROOM;
                break;
            }
            case 53: {
                toReturn = Material.OAK_STAIRS;
                break;
            }
            case 54: {
                toReturn = Material.CHEST;
                break;
            }
            case 67: {
                toReturn = Material.COBBLESTONE_STAIRS;
                break;
            }
            case 77: {
                toReturn = Material.AIR;
                break;
            }
            case 78: {
                toReturn = Material.SNOW;
                break;
            }
            case 85: {
                toReturn = Material.OAK_FENCE;
                break;
            }
            case 101: {
                toReturn = Material.IRON_BARS;
                break;
            }
            case 104: {
                toReturn = Material.PUMPKIN_STEM;
                break;
            }
            case 105: {
                toReturn = Material.MELON_STEM;
                break;
            }
            case 106: {
                toReturn = Material.VINE;
                break;
            }
            case 108: {
                toReturn = Material.BRICK_STAIRS;
                break;
            }
            case 114: {
                toReturn = Material.NETHER_BRICK_STAIRS;
                break;
            }
            case 128: {
                toReturn = Material.SANDSTONE_STAIRS;
                break;
            }
            case 129: {
                toReturn = Material.EMERALD_ORE;
                break;
            }
            case 134: {
                toReturn = Material.SPRUCE_STAIRS;
                break;
            }
            case 135: {
                toReturn = Material.BIRCH_STAIRS;
                break;
            }
            case 136: {
                toReturn = Material.JUNGLE_STAIRS;
                break;
            }
            case 143: {
                toReturn = Material.AIR;
                break;
            }
            case 161: {
                // Only the parity of data matters: data 5 gives 5 % 2 = 1, so DARK_OAK_LEAVES, and
                // data 4 gives ACACIA_LEAVES. A negative odd value also lands on DARK_OAK_LEAVES.
                final int tempData2 = data % 2;
                if (tempData2 == 0) {
                    toReturn = Material.ACACIA_LEAVES;
                    break;
                }
                toReturn = Material.DARK_OAK_LEAVES;
                break;
            }
            case 162: {
                // Same parity choice as id 161, but for wood blocks: even data gives ACACIA_WOOD
                // and any other value gives DARK_OAK_WOOD.
                final int tempData2 = data % 2;
                if (tempData2 == 0) {
                    toReturn = Material.ACACIA_WOOD;
                    break;
                }
                toReturn = Material.DARK_OAK_WOOD;
                break;
            }
            case 175: {
                toReturn = Material.AIR;
                break;
            }
            case 180: {
                toReturn = Material.RED_SANDSTONE_STAIRS;
                break;
            }
            case 276: {
                toReturn = Material.DIAMOND_SWORD;
                break;
            }
            case 288: {
                toReturn = Material.FEATHER;
                break;
            }
            case 358: {
                toReturn = Material.MAP;
                break;
            }
            default: {
                // Ids without a case get a second table lookup by the bare id, such as "200" with
                // no data part. If that also misses, STONE is returned, so an unknown id never
                // yields null. This early return skips the shared return below.
                final String idMaterialName = entry.materialNameFromString(String.valueOf(id));
                if (idMaterialName == null) {
                    return Material.STONE;
                }
                return Material.valueOf(idMaterialName);
            }
        }
        return toReturn;
    }

    /**
     * Converts only the six plain wood kinds that the id 17 and 162 cases can produce. Stripped
     * wood, logs and every other material come back unchanged.
     */
    public static Material woodToLog(Material wood) {
        switch (wood) {
            case ACACIA_WOOD: {
                return Material.ACACIA_LOG;
            }
            case BIRCH_WOOD: {
                return Material.BIRCH_LOG;
            }
            case DARK_OAK_WOOD: {
                return Material.DARK_OAK_LOG;
            }
            case JUNGLE_WOOD: {
                return Material.JUNGLE_LOG;
            }
            case OAK_WOOD: {
                return Material.OAK_LOG;
            }
            case SPRUCE_WOOD: {
                return Material.SPRUCE_LOG;
            }
            default: {
                return wood;
            }
        }
    }

    /**
     * Tests the lower-cased string form of the constant for a substring, so any constant whose
     * name contains "stair" counts, with no fixed list to maintain.
     */
    public static boolean isStair(final Material material) {
        return material.toString().toLowerCase().contains("stair");
    }

    /**
     * Same substring test as isStair, applied to "slab".
     */
    public static boolean isSlab(final Material material) {
        return material.toString().toLowerCase().contains("slab");
    }

    /**
     * Besides both chest types, wall torches, the two wall skulls and ladders also return true.
     */
    public static boolean isChestLike(final Material material) {
        switch (material) {
            case CHEST: case TRAPPED_CHEST: case WALL_TORCH: case REDSTONE_WALL_TORCH: case WITHER_SKELETON_WALL_SKULL: case SKELETON_WALL_SKULL: case LADDER: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Compares identity against six fixed constants, so unlike the switch-based checks, a null
     * argument simply returns false.
     */
    public static boolean isDoublePlant(final Material material) {
        return material == Material.PEONY || material == Material.ROSE_BUSH || material == Material.LILAC || material == Material.LARGE_FERN || material == Material.TALL_GRASS || material == Material.SUNFLOWER;
    }

}
