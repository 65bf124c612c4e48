/*
 * Builds a table from string keys to Bukkit block materials, then answers lookups against it in
 * both directions. Each key is an id, a separator from one of the two KeySeparator helpers, and a
 * data number; every forward lookup first tries the exact id and data key, then falls back to the
 * id's data-zero key. The find methods do the lookup, and the get wrappers turn the found material
 * into fresh BlockData or into its enum name, returning null when nothing matches. The reverse
 * methods scan the table for a material and return the key stored with it. The table is filled
 * once in the constructor, and none of the methods shown here change it afterwards. A static
 * helper also XOR-transforms strings character by character, independent of the table.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.KeySeparatorA;
import com.bravimex.epicworldgenerator.KeySeparatorB;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/**
 * Final, so it cannot be subclassed. Each instance owns its own table, and every public lookup
 * reads only that instance's map. Building one instance therefore costs a few hundred puts, which
 * is worth keeping in mind before creating instances per call instead of sharing one.
 */
public final class BlockMaterialMap {

    /**
     * Maps a composite key of the form id, separator, data to one material. Several keys may point
     * at the same material, so the map is many-to-one. Reverse lookups must scan all entries, and
     * which key they return depends on HashMap iteration order, not on insertion order.
     */
    private final Map<String, Material> materials = new HashMap<String, Material>();

    /**
     * Fills the table with one put per block material. The key for each put is whatever the
     * matching KeySeparator decode call returns. Because this is a HashMap, a later put whose key
     * equals an earlier one silently replaces the earlier material, so the order of these lines
     * decides which material wins on any key collision. Every Material constant is resolved as its
     * line runs. If the server's API lacks one of them, the constructor fails with a linkage error
     * instead of skipping that entry.
     */
    public BlockMaterialMap() {

        // Leaves the map empty before filling, so the table holds exactly what the following puts
        // add and nothing else.
        materials.clear();

        // From here on the lines alternate between KeySeparatorA and KeySeparatorB for the key. A
        // lookup can only hit an entry whose stored key string matches, character for character,
        // the one findMaterial or its siblings build at runtime.
        materials.put(KeySeparatorA.decode(""), Material.AIR);
        materials.put(KeySeparatorB.decode(""), Material.CAVE_AIR);
        materials.put(KeySeparatorA.decode(""), Material.STONE);
        materials.put(KeySeparatorB.decode(""), Material.GRANITE);
        materials.put(KeySeparatorA.decode(""), Material.POLISHED_GRANITE);
        materials.put(KeySeparatorB.decode(""), Material.DIORITE);
        materials.put(KeySeparatorA.decode(""), Material.POLISHED_DIORITE);
        materials.put(KeySeparatorB.decode(""), Material.ANDESITE);
        materials.put(KeySeparatorA.decode(""), Material.POLISHED_ANDESITE);
        materials.put(KeySeparatorB.decode(""), Material.GRASS_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.DIRT);
        materials.put(KeySeparatorB.decode(""), Material.COARSE_DIRT);
        materials.put(KeySeparatorA.decode(""), Material.PODZOL);
        materials.put(KeySeparatorB.decode(""), Material.COBBLESTONE);
        materials.put(KeySeparatorA.decode(""), Material.OAK_PLANKS);
        materials.put(KeySeparatorB.decode(""), Material.SPRUCE_PLANKS);
        materials.put(KeySeparatorA.decode(""), Material.BIRCH_PLANKS);
        materials.put(KeySeparatorB.decode(""), Material.JUNGLE_PLANKS);
        materials.put(KeySeparatorA.decode(""), Material.ACACIA_PLANKS);
        materials.put(KeySeparatorB.decode(""), Material.DARK_OAK_PLANKS);
        materials.put(KeySeparatorA.decode(""), Material.OAK_SAPLING);
        materials.put(KeySeparatorB.decode(""), Material.SPRUCE_SAPLING);
        materials.put(KeySeparatorA.decode(""), Material.BIRCH_SAPLING);
        materials.put(KeySeparatorB.decode(""), Material.JUNGLE_SAPLING);
        materials.put(KeySeparatorA.decode(""), Material.ACACIA_SAPLING);
        materials.put(KeySeparatorB.decode(""), Material.DARK_OAK_SAPLING);
        materials.put(KeySeparatorA.decode(""), Material.BEDROCK);
        // WATER is stored under two keys, this one and the next. A forward lookup through either
        // key yields WATER. A reverse lookup for WATER returns whichever of the two keys the map's
        // iteration reaches first.
        materials.put(KeySeparatorB.decode(""), Material.WATER);
        materials.put(KeySeparatorA.decode(""), Material.WATER);
        // LAVA, like WATER, is stored under two keys. getMaterialKey(LAVA) may return either key,
        // and which one can change if the map's capacity or contents change.
        materials.put(KeySeparatorB.decode(""), Material.LAVA);
        materials.put(KeySeparatorA.decode(""), Material.LAVA);
        materials.put(KeySeparatorB.decode(""), Material.SAND);
        materials.put(KeySeparatorA.decode(""), Material.RED_SAND);
        materials.put(KeySeparatorB.decode(""), Material.GRAVEL);
        materials.put(KeySeparatorA.decode(""), Material.GOLD_ORE);
        materials.put(KeySeparatorB.decode(""), Material.IRON_ORE);
        materials.put(KeySeparatorA.decode(""), Material.COAL_ORE);
        materials.put(KeySeparatorB.decode(""), Material.OAK_LOG);
        materials.put(KeySeparatorA.decode(""), Material.SPRUCE_LOG);
        materials.put(KeySeparatorB.decode(""), Material.BIRCH_LOG);
        materials.put(KeySeparatorA.decode(""), Material.JUNGLE_LOG);
        materials.put(KeySeparatorB.decode(""), Material.ACACIA_LOG);
        materials.put(KeySeparatorA.decode(""), Material.DARK_OAK_LOG);
        materials.put(KeySeparatorB.decode(""), Material.OAK_LEAVES);
        materials.put(KeySeparatorA.decode(""), Material.SPRUCE_LEAVES);
        materials.put(KeySeparatorB.decode(""), Material.BIRCH_LEAVES);
        materials.put(KeySeparatorA.decode(""), Material.JUNGLE_LEAVES);
        materials.put(KeySeparatorB.decode(""), Material.ACACIA_LEAVES);
        materials.put(KeySeparatorA.decode(""), Material.DARK_OAK_LEAVES);
        materials.put(KeySeparatorB.decode(""), Material.SPONGE);
        materials.put(KeySeparatorA.decode(""), Material.WET_SPONGE);
        materials.put(KeySeparatorB.decode(""), Material.GLASS);
        materials.put(KeySeparatorA.decode(""), Material.LAPIS_ORE);
        materials.put(KeySeparatorB.decode(""), Material.LAPIS_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.DISPENSER);
        materials.put(KeySeparatorB.decode(""), Material.SANDSTONE);
        materials.put(KeySeparatorA.decode(""), Material.CHISELED_SANDSTONE);
        materials.put(KeySeparatorB.decode(""), Material.SMOOTH_SANDSTONE);
        materials.put(KeySeparatorA.decode(""), Material.NOTE_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.WHITE_BED);
        materials.put(KeySeparatorA.decode(""), Material.ORANGE_BED);
        materials.put(KeySeparatorB.decode(""), Material.MAGENTA_BED);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_BLUE_BED);
        materials.put(KeySeparatorB.decode(""), Material.YELLOW_BED);
        materials.put(KeySeparatorA.decode(""), Material.LIME_BED);
        materials.put(KeySeparatorB.decode(""), Material.PINK_BED);
        materials.put(KeySeparatorA.decode(""), Material.GRAY_BED);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_GRAY_BED);
        materials.put(KeySeparatorA.decode(""), Material.CYAN_BED);
        materials.put(KeySeparatorB.decode(""), Material.PURPLE_BED);
        materials.put(KeySeparatorA.decode(""), Material.BLUE_BED);
        materials.put(KeySeparatorB.decode(""), Material.BROWN_BED);
        materials.put(KeySeparatorA.decode(""), Material.GREEN_BED);
        materials.put(KeySeparatorB.decode(""), Material.RED_BED);
        materials.put(KeySeparatorA.decode(""), Material.BLACK_BED);
        // Rails, pistons, wool and flowers follow as plain one-key entries. Adding an entry for a
        // new material only needs a new put here, with a key no other line produces.
        materials.put(KeySeparatorB.decode(""), Material.POWERED_RAIL);
        materials.put(KeySeparatorA.decode(""), Material.DETECTOR_RAIL);
        materials.put(KeySeparatorB.decode(""), Material.STICKY_PISTON);
        materials.put(KeySeparatorA.decode(""), Material.COBWEB);
        materials.put(KeySeparatorB.decode(""), Material.GRASS);
        materials.put(KeySeparatorA.decode(""), Material.FERN);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_BUSH);
        materials.put(KeySeparatorA.decode(""), Material.PISTON);
        materials.put(KeySeparatorB.decode(""), Material.PISTON_HEAD);
        materials.put(KeySeparatorA.decode(""), Material.WHITE_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.ORANGE_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.MAGENTA_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_BLUE_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.YELLOW_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.LIME_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.PINK_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.GRAY_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_GRAY_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.CYAN_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.PURPLE_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.BLUE_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.BROWN_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.GREEN_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.RED_WOOL);
        materials.put(KeySeparatorB.decode(""), Material.BLACK_WOOL);
        materials.put(KeySeparatorA.decode(""), Material.POPPY);
        materials.put(KeySeparatorB.decode(""), Material.DANDELION);
        materials.put(KeySeparatorA.decode(""), Material.BLUE_ORCHID);
        materials.put(KeySeparatorB.decode(""), Material.ALLIUM);
        materials.put(KeySeparatorA.decode(""), Material.AZURE_BLUET);
        materials.put(KeySeparatorB.decode(""), Material.RED_TULIP);
        materials.put(KeySeparatorA.decode(""), Material.ORANGE_TULIP);
        materials.put(KeySeparatorB.decode(""), Material.WHITE_TULIP);
        materials.put(KeySeparatorA.decode(""), Material.PINK_TULIP);
        materials.put(KeySeparatorB.decode(""), Material.OXEYE_DAISY);
        materials.put(KeySeparatorA.decode(""), Material.BROWN_MUSHROOM);
        materials.put(KeySeparatorB.decode(""), Material.RED_MUSHROOM);
        materials.put(KeySeparatorA.decode(""), Material.GOLD_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.IRON_BLOCK);
        // The slab entries keep one key per slab material. BlockData built from them by
        // getBlockData starts in Bukkit's default state, so slab type, facing and similar
        // properties are never carried over from the key's data number.
        materials.put(KeySeparatorA.decode(""), Material.STONE_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.SANDSTONE_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.COBBLESTONE_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.BRICK_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.STONE_BRICK_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.NETHER_BRICK_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.QUARTZ_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.RED_SANDSTONE_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.PURPUR_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.PRISMARINE_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.PRISMARINE_BRICK_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.DARK_PRISMARINE_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.OAK_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.SPRUCE_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.BIRCH_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.JUNGLE_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.ACACIA_SLAB);
        materials.put(KeySeparatorB.decode(""), Material.DARK_OAK_SLAB);
        materials.put(KeySeparatorA.decode(""), Material.BRICK);
        materials.put(KeySeparatorB.decode(""), Material.TNT);
        materials.put(KeySeparatorA.decode(""), Material.BOOKSHELF);
        materials.put(KeySeparatorB.decode(""), Material.MOSSY_COBBLESTONE);
        materials.put(KeySeparatorA.decode(""), Material.OBSIDIAN);
        materials.put(KeySeparatorB.decode(""), Material.TORCH);
        // Wall-mounted torches get their own entry, separate from the floor torch above, so a
        // reverse lookup can tell the two apart.
        materials.put(KeySeparatorA.decode(""), Material.WALL_TORCH); //WALL TORCH
        materials.put(KeySeparatorB.decode(""), Material.FIRE); //FIRE
        materials.put(KeySeparatorA.decode(""), Material.SPAWNER);
        materials.put(KeySeparatorB.decode(""), Material.OAK_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.SPRUCE_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.BIRCH_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.JUNGLE_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.ACACIA_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.DARK_OAK_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.CHEST);
        materials.put(KeySeparatorA.decode(""), Material.REDSTONE_WIRE);
        materials.put(KeySeparatorB.decode(""), Material.DIAMOND_ORE);
        materials.put(KeySeparatorA.decode(""), Material.DIAMOND_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.CRAFTING_TABLE);
        // WHEAT and WHEAT_SEEDS are distinct materials under distinct keys. A reverse lookup for
        // either returns only its own key.
        materials.put(KeySeparatorA.decode(""), Material.WHEAT);
        materials.put(KeySeparatorB.decode(""), Material.WHEAT_SEEDS);
        materials.put(KeySeparatorA.decode(""), Material.FARMLAND);
        materials.put(KeySeparatorB.decode(""), Material.FURNACE);
        materials.put(KeySeparatorA.decode(""), Material.OAK_SIGN);
        materials.put(KeySeparatorB.decode(""), Material.OAK_WALL_SIGN);
        materials.put(KeySeparatorA.decode(""), Material.OAK_DOOR);
        materials.put(KeySeparatorB.decode(""), Material.SPRUCE_DOOR);
        materials.put(KeySeparatorA.decode(""), Material.BIRCH_DOOR);
        materials.put(KeySeparatorB.decode(""), Material.JUNGLE_DOOR);
        materials.put(KeySeparatorA.decode(""), Material.ACACIA_DOOR);
        materials.put(KeySeparatorB.decode(""), Material.DARK_OAK_DOOR);
        materials.put(KeySeparatorA.decode(""), Material.LADDER);
        materials.put(KeySeparatorB.decode(""), Material.RAIL);
        materials.put(KeySeparatorA.decode(""), Material.SANDSTONE_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.COBBLESTONE_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.BRICK_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.STONE_BRICK_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.NETHER_BRICK_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.QUARTZ_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.RED_SANDSTONE_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.PURPUR_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.PRISMARINE_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.PRISMARINE_BRICK_STAIRS);
        materials.put(KeySeparatorA.decode(""), Material.DARK_PRISMARINE_STAIRS);
        materials.put(KeySeparatorB.decode(""), Material.LEVER);
        materials.put(KeySeparatorA.decode(""), Material.STONE_PRESSURE_PLATE);
        materials.put(KeySeparatorB.decode(""), Material.IRON_DOOR);
        materials.put(KeySeparatorA.decode(""), Material.OAK_PRESSURE_PLATE);
        materials.put(KeySeparatorB.decode(""), Material.SPRUCE_PRESSURE_PLATE);
        materials.put(KeySeparatorA.decode(""), Material.BIRCH_PRESSURE_PLATE);
        materials.put(KeySeparatorB.decode(""), Material.JUNGLE_PRESSURE_PLATE);
        materials.put(KeySeparatorA.decode(""), Material.ACACIA_PRESSURE_PLATE);
        materials.put(KeySeparatorB.decode(""), Material.DARK_OAK_PRESSURE_PLATE);
        materials.put(KeySeparatorA.decode(""), Material.REDSTONE_ORE);
        materials.put(KeySeparatorB.decode(""), Material.REDSTONE_TORCH);
        materials.put(KeySeparatorA.decode(""), Material.REDSTONE_WALL_TORCH); //WALL TORCH
        materials.put(KeySeparatorB.decode(""), Material.STONE_BUTTON);
        materials.put(KeySeparatorA.decode(""), Material.SNOW);
        materials.put(KeySeparatorB.decode(""), Material.ICE);
        materials.put(KeySeparatorA.decode(""), Material.SNOW_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.CACTUS);
        materials.put(KeySeparatorA.decode(""), Material.CLAY);
        materials.put(KeySeparatorB.decode(""), Material.SUGAR_CANE);
        materials.put(KeySeparatorA.decode(""), Material.JUKEBOX); // RECORD PLAYER
        materials.put(KeySeparatorB.decode(""), Material.OAK_FENCE);
        materials.put(KeySeparatorA.decode(""), Material.SPRUCE_FENCE);
        materials.put(KeySeparatorB.decode(""), Material.BIRCH_FENCE);
        materials.put(KeySeparatorA.decode(""), Material.JUNGLE_FENCE);
        materials.put(KeySeparatorB.decode(""), Material.ACACIA_FENCE);
        materials.put(KeySeparatorA.decode(""), Material.DARK_OAK_FENCE);
        materials.put(KeySeparatorB.decode(""), Material.PUMPKIN);
        materials.put(KeySeparatorA.decode(""), Material.NETHERRACK);
        materials.put(KeySeparatorB.decode(""), Material.SOUL_SAND);
        materials.put(KeySeparatorA.decode(""), Material.GLOWSTONE);
        materials.put(KeySeparatorB.decode(""), Material.NETHER_PORTAL);
        materials.put(KeySeparatorA.decode(""), Material.CARVED_PUMPKIN);
        materials.put(KeySeparatorB.decode(""), Material.CAKE);
        materials.put(KeySeparatorA.decode(""), Material.REPEATER);
        materials.put(KeySeparatorB.decode(""), Material.WHITE_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.ORANGE_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.MAGENTA_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_BLUE_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.YELLOW_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.LIME_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.PINK_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.GRAY_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_GRAY_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.CYAN_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.PURPLE_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.BLUE_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.BROWN_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.GREEN_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.RED_STAINED_GLASS);
        materials.put(KeySeparatorA.decode(""), Material.BLACK_STAINED_GLASS);
        materials.put(KeySeparatorB.decode(""), Material.OAK_TRAPDOOR);
        materials.put(KeySeparatorA.decode(""), Material.SPRUCE_TRAPDOOR);
        materials.put(KeySeparatorB.decode(""), Material.BIRCH_TRAPDOOR);
        materials.put(KeySeparatorA.decode(""), Material.JUNGLE_TRAPDOOR);
        materials.put(KeySeparatorB.decode(""), Material.ACACIA_TRAPDOOR);
        materials.put(KeySeparatorA.decode(""), Material.DARK_OAK_TRAPDOOR);
        materials.put(KeySeparatorB.decode(""), Material.STONE_BRICKS);
        materials.put(KeySeparatorA.decode(""), Material.MOSSY_STONE_BRICKS);
        materials.put(KeySeparatorB.decode(""), Material.CRACKED_STONE_BRICKS);
        materials.put(KeySeparatorA.decode(""), Material.CHISELED_STONE_BRICKS);
        // Mushroom stem and the two mushroom blocks are separate materials, each reachable only
        // through its own key.
        materials.put(KeySeparatorB.decode(""), Material.MUSHROOM_STEM); //HUGE MUSHROOM
        materials.put(KeySeparatorA.decode(""), Material.BROWN_MUSHROOM_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.RED_MUSHROOM_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.IRON_BARS);
        materials.put(KeySeparatorB.decode(""), Material.GLASS_PANE);
        materials.put(KeySeparatorA.decode(""), Material.MELON);
        materials.put(KeySeparatorB.decode(""), Material.PUMPKIN_STEM);
        materials.put(KeySeparatorA.decode(""), Material.MELON_STEM);
        materials.put(KeySeparatorB.decode(""), Material.VINE);
        materials.put(KeySeparatorA.decode(""), Material.OAK_FENCE_GATE);
        materials.put(KeySeparatorB.decode(""), Material.SPRUCE_FENCE_GATE);
        materials.put(KeySeparatorA.decode(""), Material.BIRCH_FENCE_GATE);
        materials.put(KeySeparatorB.decode(""), Material.JUNGLE_FENCE_GATE);
        materials.put(KeySeparatorA.decode(""), Material.ACACIA_FENCE_GATE);
        materials.put(KeySeparatorB.decode(""), Material.DARK_OAK_FENCE_GATE);
        materials.put(KeySeparatorA.decode(""), Material.MYCELIUM);
        materials.put(KeySeparatorB.decode(""), Material.LILY_PAD);
        materials.put(KeySeparatorA.decode(""), Material.NETHER_BRICK);
        materials.put(KeySeparatorB.decode(""), Material.NETHER_BRICK_FENCE);
        materials.put(KeySeparatorA.decode(""), Material.NETHER_WART);
        materials.put(KeySeparatorB.decode(""), Material.ENCHANTING_TABLE);
        materials.put(KeySeparatorA.decode(""), Material.BREWING_STAND);
        materials.put(KeySeparatorB.decode(""), Material.CAULDRON);
        // Portal and gateway materials are included too, so getBlockData can hand them out like
        // any solid block.
        materials.put(KeySeparatorA.decode(""), Material.END_PORTAL);
        materials.put(KeySeparatorB.decode(""), Material.END_PORTAL_FRAME);
        materials.put(KeySeparatorA.decode(""), Material.END_STONE);
        materials.put(KeySeparatorB.decode(""), Material.DRAGON_EGG);
        materials.put(KeySeparatorA.decode(""), Material.REDSTONE_LAMP);
        materials.put(KeySeparatorB.decode(""), Material.EMERALD_ORE);
        materials.put(KeySeparatorA.decode(""), Material.ENDER_CHEST);
        materials.put(KeySeparatorB.decode(""), Material.TRIPWIRE_HOOK); //TRIPWIRE HOOK
        materials.put(KeySeparatorA.decode(""), Material.TRIPWIRE); //TRIPWIRE
        materials.put(KeySeparatorB.decode(""), Material.EMERALD_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.COMMAND_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.REPEATING_COMMAND_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.CHAIN_COMMAND_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.BEACON);
        materials.put(KeySeparatorA.decode(""), Material.COBBLESTONE_WALL);
        materials.put(KeySeparatorB.decode(""), Material.MOSSY_COBBLESTONE_WALL);
        materials.put(KeySeparatorA.decode(""), Material.FLOWER_POT);
        materials.put(KeySeparatorB.decode(""), Material.CARROTS);
        materials.put(KeySeparatorA.decode(""), Material.POTATOES);
        materials.put(KeySeparatorB.decode(""), Material.OAK_BUTTON);
        materials.put(KeySeparatorA.decode(""), Material.SPRUCE_BUTTON);
        materials.put(KeySeparatorB.decode(""), Material.BIRCH_BUTTON);
        materials.put(KeySeparatorA.decode(""), Material.JUNGLE_BUTTON);
        materials.put(KeySeparatorB.decode(""), Material.ACACIA_BUTTON);
        materials.put(KeySeparatorA.decode(""), Material.DARK_OAK_BUTTON);
        // Floor and wall skull variants are separate entries. Each is reachable only through its
        // own key, and the reverse lookup keeps them distinct.
        materials.put(KeySeparatorB.decode(""), Material.SKELETON_SKULL); //MOB HEAD (SKELETON SKULL)
        materials.put(KeySeparatorA.decode(""), Material.SKELETON_WALL_SKULL); //MOB HEAD (SKELETON SKULL)
        materials.put(KeySeparatorB.decode(""), Material.WITHER_SKELETON_SKULL); //MOB HEAD (WITHER SKELETON SKULL)
        materials.put(KeySeparatorA.decode(""), Material.WITHER_SKELETON_WALL_SKULL); //MOB HEAD (WITHER SKELETON SKULL)
        materials.put(KeySeparatorB.decode(""), Material.ANVIL);
        materials.put(KeySeparatorA.decode(""), Material.DAMAGED_ANVIL);
        materials.put(KeySeparatorB.decode(""), Material.CHIPPED_ANVIL);
        materials.put(KeySeparatorA.decode(""), Material.TRAPPED_CHEST);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_WEIGHTED_PRESSURE_PLATE);
        materials.put(KeySeparatorA.decode(""), Material.HEAVY_WEIGHTED_PRESSURE_PLATE);
        materials.put(KeySeparatorB.decode(""), Material.COMPARATOR);
        materials.put(KeySeparatorA.decode(""), Material.DAYLIGHT_DETECTOR);
        materials.put(KeySeparatorB.decode(""), Material.REDSTONE_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.NETHER_QUARTZ_ORE);
        materials.put(KeySeparatorB.decode(""), Material.HOPPER);
        materials.put(KeySeparatorA.decode(""), Material.QUARTZ_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.CHISELED_QUARTZ_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.QUARTZ_PILLAR);
        materials.put(KeySeparatorB.decode(""), Material.ACTIVATOR_RAIL);
        materials.put(KeySeparatorA.decode(""), Material.DROPPER);
        materials.put(KeySeparatorB.decode(""), Material.WHITE_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.ORANGE_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.MAGENTA_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_BLUE_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.YELLOW_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.LIME_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.PINK_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.GRAY_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_GRAY_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.CYAN_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.PURPLE_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.BLUE_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.BROWN_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.GREEN_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.RED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.BLACK_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.WHITE_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.ORANGE_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.MAGENTA_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_BLUE_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.YELLOW_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.LIME_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.PINK_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.GRAY_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_GRAY_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.CYAN_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.PURPLE_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.BLUE_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.BROWN_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.GREEN_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.RED_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.BLACK_GLAZED_TERRACOTTA);
        materials.put(KeySeparatorB.decode(""), Material.WHITE_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.ORANGE_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.MAGENTA_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_BLUE_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.YELLOW_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.LIME_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.PINK_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.GRAY_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_GRAY_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.CYAN_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.PURPLE_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.BLUE_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.BROWN_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.GREEN_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.RED_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorA.decode(""), Material.BLACK_STAINED_GLASS_PANE); //STAINED GLASS PANE
        materials.put(KeySeparatorB.decode(""), Material.SLIME_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.BARRIER);
        materials.put(KeySeparatorB.decode(""), Material.IRON_TRAPDOOR);
        materials.put(KeySeparatorA.decode(""), Material.PRISMARINE);
        materials.put(KeySeparatorB.decode(""), Material.PRISMARINE_BRICKS);
        materials.put(KeySeparatorA.decode(""), Material.DARK_PRISMARINE);
        materials.put(KeySeparatorB.decode(""), Material.SEA_LANTERN);
        materials.put(KeySeparatorA.decode(""), Material.HAY_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.WHITE_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.ORANGE_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.MAGENTA_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_BLUE_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.YELLOW_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.LIME_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.PINK_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.GRAY_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_GRAY_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.CYAN_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.PURPLE_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.BLUE_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.BROWN_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.GREEN_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.RED_CARPET);
        materials.put(KeySeparatorA.decode(""), Material.BLACK_CARPET);
        materials.put(KeySeparatorB.decode(""), Material.TERRACOTTA);
        materials.put(KeySeparatorA.decode(""), Material.COAL_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.PACKED_ICE);
        materials.put(KeySeparatorA.decode(""), Material.SUNFLOWER);
        materials.put(KeySeparatorB.decode(""), Material.LILAC);
        materials.put(KeySeparatorA.decode(""), Material.TALL_GRASS); //TALL GRASS
        materials.put(KeySeparatorB.decode(""), Material.LARGE_FERN); //LARGE FERN
        materials.put(KeySeparatorA.decode(""), Material.ROSE_BUSH); //ROSE BUSH
        materials.put(KeySeparatorB.decode(""), Material.PEONY); //PEONY
        materials.put(KeySeparatorA.decode(""), Material.WHITE_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.ORANGE_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.MAGENTA_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_BLUE_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.YELLOW_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.LIME_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.PINK_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.GRAY_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_GRAY_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.CYAN_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.PURPLE_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.BLUE_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.BROWN_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.GREEN_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.RED_BANNER); //BANNER
        materials.put(KeySeparatorB.decode(""), Material.BLACK_BANNER); //BANNER
        materials.put(KeySeparatorA.decode(""), Material.WHITE_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.ORANGE_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.MAGENTA_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_BLUE_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.YELLOW_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.LIME_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.PINK_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.GRAY_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_GRAY_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.CYAN_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.PURPLE_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.BLUE_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.BROWN_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.GREEN_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.RED_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorB.decode(""), Material.BLACK_WALL_BANNER); //WALL BANNER
        materials.put(KeySeparatorA.decode(""), Material.RED_SANDSTONE);
        materials.put(KeySeparatorB.decode(""), Material.CHISELED_RED_SANDSTONE);
        materials.put(KeySeparatorA.decode(""), Material.SMOOTH_RED_SANDSTONE);
        materials.put(KeySeparatorB.decode(""), Material.END_ROD);
        materials.put(KeySeparatorA.decode(""), Material.CHORUS_PLANT);
        materials.put(KeySeparatorB.decode(""), Material.CHORUS_FLOWER);
        materials.put(KeySeparatorA.decode(""), Material.PURPUR_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.PURPUR_PILLAR);
        materials.put(KeySeparatorA.decode(""), Material.END_STONE_BRICKS);
        materials.put(KeySeparatorB.decode(""), Material.GRASS_PATH);
        materials.put(KeySeparatorA.decode(""), Material.END_GATEWAY);
        materials.put(KeySeparatorB.decode(""), Material.FROSTED_ICE); //FROSTED ICE
        materials.put(KeySeparatorA.decode(""), Material.MAGMA_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.NETHER_WART_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.RED_NETHER_BRICKS);
        materials.put(KeySeparatorB.decode(""), Material.BONE_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.STRUCTURE_VOID);
        materials.put(KeySeparatorB.decode(""), Material.OBSERVER);
        // The sixteen coloured shulker boxes come here. The uncoloured SHULKER_BOX is added
        // separately near the end of the table.
        materials.put(KeySeparatorA.decode(""), Material.WHITE_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.ORANGE_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.MAGENTA_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_BLUE_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.YELLOW_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.LIME_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.PINK_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.GRAY_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_GRAY_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.CYAN_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.PURPLE_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.BLUE_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.BROWN_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.GREEN_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.RED_SHULKER_BOX);
        materials.put(KeySeparatorB.decode(""), Material.BLACK_SHULKER_BOX);
        materials.put(KeySeparatorA.decode(""), Material.WHITE_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.ORANGE_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.MAGENTA_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_BLUE_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.YELLOW_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.LIME_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.PINK_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.GRAY_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_GRAY_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.CYAN_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.PURPLE_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.BLUE_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.BROWN_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.GREEN_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.RED_CONCRETE);
        materials.put(KeySeparatorB.decode(""), Material.BLACK_CONCRETE);
        materials.put(KeySeparatorA.decode(""), Material.WHITE_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.ORANGE_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.MAGENTA_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.LIGHT_BLUE_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.YELLOW_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.LIME_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.PINK_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.GRAY_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.LIGHT_GRAY_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.CYAN_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.PURPLE_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.BLUE_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.BROWN_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.GREEN_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.RED_CONCRETE_POWDER);
        materials.put(KeySeparatorB.decode(""), Material.BLACK_CONCRETE_POWDER);
        materials.put(KeySeparatorA.decode(""), Material.STRUCTURE_BLOCK); //STRUCTURE BLOCK
        // The infested stone variants are separate materials from their plain counterparts.
        // Looking up a plain stone key never returns an infested block, and the reverse holds too.
        materials.put(KeySeparatorB.decode(""), Material.INFESTED_STONE);
        materials.put(KeySeparatorA.decode(""), Material.INFESTED_COBBLESTONE);
        materials.put(KeySeparatorB.decode(""), Material.INFESTED_STONE_BRICKS);
        materials.put(KeySeparatorA.decode(""), Material.INFESTED_MOSSY_STONE_BRICKS);
        materials.put(KeySeparatorB.decode(""), Material.INFESTED_CRACKED_STONE_BRICKS);
        materials.put(KeySeparatorA.decode(""), Material.INFESTED_CHISELED_STONE_BRICKS);
        materials.put(KeySeparatorB.decode(""), Material.BLUE_ICE);
        materials.put(KeySeparatorA.decode(""), Material.BUBBLE_COLUMN);
        materials.put(KeySeparatorB.decode(""), Material.CONDUIT);
        materials.put(KeySeparatorA.decode(""), Material.SEAGRASS);
        materials.put(KeySeparatorB.decode(""), Material.TALL_SEAGRASS);
        materials.put(KeySeparatorA.decode(""), Material.SEA_PICKLE);
        materials.put(KeySeparatorB.decode(""), Material.KELP_PLANT);
        materials.put(KeySeparatorA.decode(""), Material.DRIED_KELP_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.SHULKER_BOX);
        // The coral entries cover live and dead forms, each as block, fan and wall fan. Every form
        // has its own key, so no coral lookup ever falls back to a sibling form.
        materials.put(KeySeparatorA.decode(""), Material.TUBE_CORAL);
        materials.put(KeySeparatorB.decode(""), Material.BRAIN_CORAL);
        materials.put(KeySeparatorA.decode(""), Material.BUBBLE_CORAL);
        materials.put(KeySeparatorB.decode(""), Material.FIRE_CORAL);
        materials.put(KeySeparatorA.decode(""), Material.HORN_CORAL);
        materials.put(KeySeparatorB.decode(""), Material.TUBE_CORAL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.BRAIN_CORAL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.BUBBLE_CORAL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.FIRE_CORAL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.HORN_CORAL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.TUBE_CORAL_WALL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.BRAIN_CORAL_WALL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.BUBBLE_CORAL_WALL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.FIRE_CORAL_WALL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.HORN_CORAL_WALL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_TUBE_CORAL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_BRAIN_CORAL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_BUBBLE_CORAL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_FIRE_CORAL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_HORN_CORAL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_TUBE_CORAL_WALL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_BRAIN_CORAL_WALL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_BUBBLE_CORAL_WALL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_FIRE_CORAL_WALL_FAN);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_HORN_CORAL_WALL_FAN);
        materials.put(KeySeparatorB.decode(""), Material.TUBE_CORAL_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.BRAIN_CORAL_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.BUBBLE_CORAL_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.FIRE_CORAL_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.HORN_CORAL_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_TUBE_CORAL_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_BRAIN_CORAL_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_BUBBLE_CORAL_BLOCK);
        materials.put(KeySeparatorB.decode(""), Material.DEAD_FIRE_CORAL_BLOCK);
        materials.put(KeySeparatorA.decode(""), Material.DEAD_HORN_CORAL_BLOCK);
        // The wood and stripped log or wood entries are one per material, six wood types in each
        // group.
        materials.put(KeySeparatorB.decode(""), Material.OAK_WOOD);
        materials.put(KeySeparatorA.decode(""), Material.SPRUCE_WOOD);
        materials.put(KeySeparatorB.decode(""), Material.BIRCH_WOOD);
        materials.put(KeySeparatorA.decode(""), Material.JUNGLE_WOOD);
        materials.put(KeySeparatorB.decode(""), Material.ACACIA_WOOD);
        materials.put(KeySeparatorA.decode(""), Material.DARK_OAK_WOOD);
        materials.put(KeySeparatorB.decode(""), Material.STRIPPED_OAK_LOG);
        materials.put(KeySeparatorA.decode(""), Material.STRIPPED_SPRUCE_LOG);
        materials.put(KeySeparatorB.decode(""), Material.STRIPPED_BIRCH_LOG);
        materials.put(KeySeparatorA.decode(""), Material.STRIPPED_JUNGLE_LOG);
        materials.put(KeySeparatorB.decode(""), Material.STRIPPED_ACACIA_LOG);
        materials.put(KeySeparatorA.decode(""), Material.STRIPPED_DARK_OAK_LOG);
        materials.put(KeySeparatorB.decode(""), Material.STRIPPED_OAK_WOOD);
        materials.put(KeySeparatorA.decode(""), Material.STRIPPED_SPRUCE_WOOD);
        materials.put(KeySeparatorB.decode(""), Material.STRIPPED_BIRCH_WOOD);
        materials.put(KeySeparatorA.decode(""), Material.STRIPPED_JUNGLE_WOOD);
        materials.put(KeySeparatorB.decode(""), Material.STRIPPED_ACACIA_WOOD);
        materials.put(KeySeparatorA.decode(""), Material.STRIPPED_DARK_OAK_WOOD);
        // Last entry. Nothing is inserted after the constructor returns, so the table stays at
        // whatever size these puts produced.
        materials.put(KeySeparatorB.decode(""), Material.TURTLE_EGG);

    }

    /**
     * Resolves id and data through findMaterial, including its null-to-zero and data-zero
     * fallback. When that succeeds it asks Bukkit for a new BlockData of the found material in its
     * default state. It returns null, not an air block, when no key matches, so callers must check
     * for null before placing anything.
     */
    public BlockData getBlockData(Integer id, Integer data){
        Material m;
        // The assignment inside the condition stores the lookup result once, so the map is
        // searched only a single time for each call.
        if((m = findMaterial(id, data)) != null) return Bukkit.createBlockData(m);
        return null;
    }

    /**
     * Passes the double straight to findMaterialByKey and, on a hit, wraps the material in fresh
     * default BlockData. It returns null when that lookup returns null.
     */
    public BlockData getBlockDataByKey(double key){
        Material m;
        if((m = findMaterialByKey(key)) != null) return Bukkit.createBlockData(m);
        return null;
    }

    /**
     * Parses text with findMaterialByText and, on success, creates default BlockData for the
     * result. It returns null whenever the text is not in the two-number form that method accepts
     * or no key matches. Null text makes the split inside findMaterialByText throw a
     * NullPointerException.
     */
    public BlockData getBlockDataByText(String text){
        Material m;
        if((m = findMaterialByText(text)) != null) return Bukkit.createBlockData(m);
        return null;
    }

    /**
     * Like getBlockDataByText, but the caller supplies the regular expression that separates id
     * from data. The delimiter is therefore matched as a regex, not as literal text.
     */
    public BlockData getBlockDataBySplit(String text, String delimiter){
        Material m;
        if((m = findMaterialBySplit(text, delimiter)) != null) return Bukkit.createBlockData(m);
        return null;
    }

    /**
     * Same lookup as getBlockData, but returns the enum constant's name, such as "STONE", instead
     * of block data. Because no BlockData is created, it needs no call into the server. It returns
     * null when nothing matches.
     */
    public String getMaterialName(Integer id, Integer data){
        Material m;
        if((m = findMaterial(id, data)) != null) return m.name();
        return null;
    }

    /**
     * Returns the enum name of whatever findMaterialByKey finds for the double key, or null when
     * nothing is found.
     */
    public String getMaterialNameByKey(double key){
        Material m;
        if((m = findMaterialByKey(key)) != null) return m.name();
        return null;
    }

    /**
     * Returns the enum name for a material found by findMaterialByText, or null. It has the same
     * parsing rules and exceptions as that method.
     */
    public String getMaterialNameFromText(String text){
        Material m;
        if((m = findMaterialByText(text)) != null) return m.name();
        return null;
    }

    /**
     * Returns the enum name for a material found by findMaterialBySplit, or null. The delimiter is
     * treated as a regular expression.
     */
    public String getMaterialNameBySplit(String text, String delimiter){
        Material m;
        if((m = findMaterialBySplit(text, delimiter)) != null) return m.name();
        return null;
    }

    /**
     * Central forward lookup. Both arguments are boxed so callers may pass null, and null is
     * treated as 0. The exact key for id and data is tried before the key for id with data 0. For
     * example, id 35 and data 4 first tries 35, separator B, 4; if that is absent it tries 35,
     * separator A, 0. It returns null only when both are absent.
     */
    public Material findMaterial(Integer id, Integer data) {
        // Null data and null id are normalised to 0 before the keys are built. That way string
        // concatenation never produces a key containing the text "null".
        if (data == null) data = 0;
        if (id == null) id = 0;
        // The fallback key always uses data 0 with the A separator, whatever data was passed in.
        // When data is already 0, the two keys differ only in their separator.
        final String key1 = id + KeySeparatorA.decode("") + 0;
        final String key2 = id + KeySeparatorB.decode("") + data;
        // The exact data key is checked first so that a specific variant wins over the id's base
        // entry. Only when it is absent does the lookup fall back to the base entry.
        if (materials.containsKey(key2)) return materials.get(key2);
        else if (materials.containsKey(key1)) return materials.get(key1);
        else return null;
    }


    /**
     * Looks the double up directly in the map. The argument is autoboxed to a Double before
     * containsKey and get see it.
     */
    public Material findMaterialByKey(double key) {
        if (materials.containsKey(key)) return materials.get(key);
        return null;
    }


    /**
     * Splits text into pieces and accepts it only when exactly two pieces come back and both
     * consist solely of digits. It then runs the same exact-then-base key lookup as findMaterial.
     * StringUtils.isNumeric rejects signs and decimal points, so negative or fractional input
     * returns null. A digit run beyond int range passes that check but makes Integer.valueOf throw
     * a NumberFormatException, which reaches the caller.
     */
    public Material findMaterialByText(String text) {
        // String.split with an empty pattern breaks the text into single characters. The two-part
        // check below therefore passes only for text exactly two characters long.
        String[] parts = text.split("");
        if (parts.length == 2 && StringUtils.isNumeric(parts[0]) && StringUtils.isNumeric(parts[1])) {
            // Both parts are already known to be all digits here, so parsing fails only when a
            // value is too large for an int.
            final Integer id = Integer.valueOf(parts[0]);
            final Integer data = Integer.valueOf(parts[1]);
            // The keys are built exactly as in findMaterial, so a given id and data pair resolves
            // to the same material whichever entry point is used.
            final String key1 = id + KeySeparatorA.decode("") + 0;
            final String key2 = id + KeySeparatorB.decode("") + data;
            if (materials.containsKey(key2)) return materials.get(key2);
            else if (materials.containsKey(key1)) return materials.get(key1);
        }
        // Reached when the text is not two numeric parts, or when neither the exact key nor the
        // data-zero key exists.
        return null;
    }


    /**
     * Splits text by a caller-supplied regular expression, so characters such as "." or "|" must
     * be escaped to be matched literally. The rest follows findMaterialByText: exactly two
     * all-digit parts, the exact key first, then the data-zero key, and null otherwise. Text with
     * trailing delimiters loses its trailing empty pieces in the split, so "1:2:" with ":" still
     * yields two parts.
     */
    public Material findMaterialBySplit(String text, String delimiter) {
        // The result must have exactly two elements. Text like "1:2:3" gives three parts and is
        // rejected, and so is text with no delimiter, which gives one part.
        String[] parts = text.split(delimiter);
        if (parts.length == 2 && StringUtils.isNumeric(parts[0]) && StringUtils.isNumeric(parts[1])) {
            final Integer id = Integer.valueOf(parts[0]);
            final Integer data = Integer.valueOf(parts[1]);
            // The same key construction as findMaterial. If the format built here and in
            // findMaterial ever drift apart, text-based and numeric lookups start returning
            // different materials.
            final String key1 = id + KeySeparatorA.decode("") + 0;
            final String key2 = id + KeySeparatorB.decode("") + data;
            if (materials.containsKey(key2)) return materials.get(key2);
            else if (materials.containsKey(key1)) return materials.get(key1);
        }
        return null;
    }


    /**
     * Reverse lookup from a material to one of its keys. containsValue first scans the values, and
     * findKeyForMaterial then scans the keys again, so each call is linear in table size. A
     * material with no entry, or null, returns the fallback string from KeySeparatorA instead of
     * null.
     */
    public String getMaterialKey(Material mat) {
        if (materials.containsValue(mat)) {
            return findKeyForMaterial(mat);
        }
        // The fallback comes from the same helper the keys are built with, so callers see a string
        // rather than null for unmapped materials.
        return KeySeparatorA.decode("");
    }


    /**
     * Turns a name into a Material with Bukkit's getMaterial, which yields null for names it does
     * not recognise, and then does the same reverse lookup as getMaterialKey. A null material is
     * never found among the values, because no entry stores null. Unknown names therefore end in
     * the KeySeparatorB fallback, which comes from a different helper than getMaterialKey's
     * fallback.
     */
    public String getMaterialKeyByName(String mat) {
        Material m = Material.getMaterial(mat);
        if (materials.containsValue(m)) {
            return findKeyForMaterial(m);
        }
        return KeySeparatorB.decode("");
    }


    /**
     * Copies the key set to an array and returns the first key whose material is the same enum
     * constant, compared with ==. For materials stored under two keys, such as WATER and LAVA, the
     * key returned depends on HashMap iteration order.
     */
    private String findKeyForMaterial(Material mat) {
        // Iterating over an array copy means a change to the map during the loop cannot throw
        // ConcurrentModificationException here. The copy allocates a new array on every call.
        for (String keyD : materials.keySet().toArray(new String[0])) {
            if (mat == materials.get(keyD)) return keyD;
        } return KeySeparatorA.decode("");
    }

    // XORs each character in place, walking from the end and alternating between two keys.
    public static String decodeString(String str) {
        // Only ds4 and ds2 are used in the loop below. They are XOR masks applied to the
        // characters in turn, starting from the end of the string.
        final int ds1 = (1 << 3) ^ 3, ds2 = ((3 ^ 5) << 4) ^ 3, ds4 = ((5 << 4) ^ 1);
        int len = str.length();
        char[] result = new char[len];
        // The walk starts at the last index, so the last character always gets ds4. For length 4
        // the indices 3 and 1 get ds4 while 2 and 0 get ds2. For length 3, indices 2 and 0 get ds4
        // and index 1 gets ds2. An empty string skips the loop and returns an empty string, and a
        // null argument throws a NullPointerException when length() is called.
        int ctr = len - 1;
        while(ctr >= 0) {
            // The post-decrement moves ctr to the next lower index after reading the current
            // character, so each index is read exactly once.
            result[ctr] = (char)(str.charAt(ctr--) ^ ds4);
            // When the length is odd, this check stops the loop before the second step would read
            // index -1.
            if (ctr < 0) {
                break;
            }
            // Each mask only flips bits within a char, so applying decodeString twice to a string
            // returns the original.
            result[ctr] = (char) (str.charAt(ctr--) ^ ds2);
        }
        return new String(result);
    }
}
