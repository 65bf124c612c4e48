/*
 * Translates block identifiers in the old numeric "id:data" form into Bukkit Material values and
 * back. The constructor fills one HashMap keyed by strings such as "35:14", and the lookup methods
 * only read that map afterwards, so one instance can be built once and reused. Forward lookups try
 * the exact key first, then fall back to the same id with data 0, and return null when neither
 * exists. Wrapper methods turn the found Material into default BlockData through the running
 * Bukkit server, or into its enum name. The reverse methods scan the map for an entry holding a
 * given material.
 */
package com.bravimex.epicworldgenerator.utils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/**
 * Final class whose only state is the table built in the constructor; each instance holds its own
 * copy of that table.
 */
public final class LegacyMaterialMapper {
    public static String decodeString(String s) { return s; }
    // Legacy "id:data" keys mapped to their modern materials.
    private final Map<String, Material> idToMaterial = new HashMap<>();

    /**
     * Builds the whole table eagerly, so the cost is paid once per instance and each later forward
     * call is a hash lookup on a short string key.
     */
    public LegacyMaterialMapper() {
        idToMaterial.clear();
        // Id 0 holds AIR at data 0 and CAVE_AIR at data 1. Because materialFromIds turns a null id
        // and null data into 0, a call with both null lands on this AIR entry.
        idToMaterial.put("0:0", Material.AIR);
        idToMaterial.put("0:1", Material.CAVE_AIR);
        // Within one id, the data value picks a variant. Here 1:0 to 1:6 cover stone and its six
        // granite, diorite and andesite forms. Any other data under id 1, such as 1:9, falls back
        // to 1:0 and yields STONE.
        idToMaterial.put("1:0", Material.STONE);
        idToMaterial.put("1:1", Material.GRANITE);
        idToMaterial.put("1:2", Material.POLISHED_GRANITE);
        idToMaterial.put("1:3", Material.DIORITE);
        idToMaterial.put("1:4", Material.POLISHED_DIORITE);
        idToMaterial.put("1:5", Material.ANDESITE);
        idToMaterial.put("1:6", Material.POLISHED_ANDESITE);
        // 2:0 is GRASS_BLOCK, while 31:0 further down is the separate GRASS constant, so the two
        // ids never resolve to the same material.
        idToMaterial.put("2:0", Material.GRASS_BLOCK);
        idToMaterial.put("3:0", Material.DIRT);
        idToMaterial.put("3:1", Material.COARSE_DIRT);
        idToMaterial.put("3:2", Material.PODZOL);
        idToMaterial.put("4:0", Material.COBBLESTONE);
        // Wood-based groups keep one order for data 0 to 5: oak, spruce, birch, jungle, acacia,
        // dark oak. The same order repeats below for saplings, logs, leaves, wooden slabs, wooden
        // stairs, doors, pressure plates, fences, trapdoors, fence gates, buttons, wood, stripped
        // logs and stripped wood.
        idToMaterial.put("5:0", Material.OAK_PLANKS);
        idToMaterial.put("5:1", Material.SPRUCE_PLANKS);
        idToMaterial.put("5:2", Material.BIRCH_PLANKS);
        idToMaterial.put("5:3", Material.JUNGLE_PLANKS);
        idToMaterial.put("5:4", Material.ACACIA_PLANKS);
        idToMaterial.put("5:5", Material.DARK_OAK_PLANKS);
        idToMaterial.put("6:0", Material.OAK_SAPLING);
        idToMaterial.put("6:1", Material.SPRUCE_SAPLING);
        idToMaterial.put("6:2", Material.BIRCH_SAPLING);
        idToMaterial.put("6:3", Material.JUNGLE_SAPLING);
        idToMaterial.put("6:4", Material.ACACIA_SAPLING);
        idToMaterial.put("6:5", Material.DARK_OAK_SAPLING);
        idToMaterial.put("7:0", Material.BEDROCK);
        // Ids 8 and 9 both map to WATER, and ids 10 and 11 both map to LAVA, so a forward lookup
        // of either id gives the same material. legacyKeyOf(WATER) may return either 8:0 or 9:0,
        // depending on HashMap iteration order.
        idToMaterial.put("8:0", Material.WATER);
        idToMaterial.put("9:0", Material.WATER);
        idToMaterial.put("10:0", Material.LAVA);
        idToMaterial.put("11:0", Material.LAVA);
        // Unmapped data under a mapped id falls back to data 0, so 12:5 yields SAND and not
        // RED_SAND.
        idToMaterial.put("12:0", Material.SAND);
        idToMaterial.put("12:1", Material.RED_SAND);
        idToMaterial.put("13:0", Material.GRAVEL);
        idToMaterial.put("14:0", Material.GOLD_ORE);
        idToMaterial.put("15:0", Material.IRON_ORE);
        idToMaterial.put("16:0", Material.COAL_ORE);
        // Data 0 to 5 under id 17 give the six logs in the wood order. 17:7, for example, finds no
        // exact key and falls back to OAK_LOG.
        idToMaterial.put("17:0", Material.OAK_LOG);
        idToMaterial.put("17:1", Material.SPRUCE_LOG);
        idToMaterial.put("17:2", Material.BIRCH_LOG);
        idToMaterial.put("17:3", Material.JUNGLE_LOG);
        idToMaterial.put("17:4", Material.ACACIA_LOG);
        idToMaterial.put("17:5", Material.DARK_OAK_LOG);
        idToMaterial.put("18:0", Material.OAK_LEAVES);
        idToMaterial.put("18:1", Material.SPRUCE_LEAVES);
        idToMaterial.put("18:2", Material.BIRCH_LEAVES);
        idToMaterial.put("18:3", Material.JUNGLE_LEAVES);
        idToMaterial.put("18:4", Material.ACACIA_LEAVES);
        idToMaterial.put("18:5", Material.DARK_OAK_LEAVES);
        idToMaterial.put("19:0", Material.SPONGE);
        idToMaterial.put("19:1", Material.WET_SPONGE);
        idToMaterial.put("20:0", Material.GLASS);
        idToMaterial.put("21:0", Material.LAPIS_ORE);
        idToMaterial.put("22:0", Material.LAPIS_BLOCK);
        idToMaterial.put("23:0", Material.DISPENSER);
        idToMaterial.put("24:0", Material.SANDSTONE);
        idToMaterial.put("24:1", Material.CHISELED_SANDSTONE);
        idToMaterial.put("24:2", Material.SMOOTH_SANDSTONE);
        idToMaterial.put("25:0", Material.NOTE_BLOCK);
        // Beds take data 0 to 15 as sixteen colours in a fixed order, white first and black last.
        // Wool, stained glass, terracotta, glazed terracotta, stained panes, carpets, banners,
        // wall banners, shulker boxes, concrete and concrete powder reuse that same order, so 14
        // is red in each group.
        idToMaterial.put("26:0", Material.WHITE_BED);
        idToMaterial.put("26:1", Material.ORANGE_BED);
        idToMaterial.put("26:2", Material.MAGENTA_BED);
        idToMaterial.put("26:3", Material.LIGHT_BLUE_BED);
        idToMaterial.put("26:4", Material.YELLOW_BED);
        idToMaterial.put("26:5", Material.LIME_BED);
        idToMaterial.put("26:6", Material.PINK_BED);
        idToMaterial.put("26:7", Material.GRAY_BED);
        idToMaterial.put("26:8", Material.LIGHT_GRAY_BED);
        idToMaterial.put("26:9", Material.CYAN_BED);
        idToMaterial.put("26:10", Material.PURPLE_BED);
        idToMaterial.put("26:11", Material.BLUE_BED);
        idToMaterial.put("26:12", Material.BROWN_BED);
        idToMaterial.put("26:13", Material.GREEN_BED);
        idToMaterial.put("26:14", Material.RED_BED);
        idToMaterial.put("26:15", Material.BLACK_BED);
        idToMaterial.put("27:0", Material.POWERED_RAIL);
        idToMaterial.put("28:0", Material.DETECTOR_RAIL);
        idToMaterial.put("29:0", Material.STICKY_PISTON);
        idToMaterial.put("30:0", Material.COBWEB);
        idToMaterial.put("31:0", Material.GRASS);
        idToMaterial.put("31:1", Material.FERN);
        idToMaterial.put("32:0", Material.DEAD_BUSH);
        idToMaterial.put("33:0", Material.PISTON);
        idToMaterial.put("34:0", Material.PISTON_HEAD);
        idToMaterial.put("35:0", Material.WHITE_WOOL);
        idToMaterial.put("35:1", Material.ORANGE_WOOL);
        idToMaterial.put("35:2", Material.MAGENTA_WOOL);
        idToMaterial.put("35:3", Material.LIGHT_BLUE_WOOL);
        idToMaterial.put("35:4", Material.YELLOW_WOOL);
        idToMaterial.put("35:5", Material.LIME_WOOL);
        idToMaterial.put("35:6", Material.PINK_WOOL);
        idToMaterial.put("35:7", Material.GRAY_WOOL);
        idToMaterial.put("35:8", Material.LIGHT_GRAY_WOOL);
        idToMaterial.put("35:9", Material.CYAN_WOOL);
        idToMaterial.put("35:10", Material.PURPLE_WOOL);
        idToMaterial.put("35:11", Material.BLUE_WOOL);
        idToMaterial.put("35:12", Material.BROWN_WOOL);
        idToMaterial.put("35:13", Material.GREEN_WOOL);
        idToMaterial.put("35:14", Material.RED_WOOL);
        idToMaterial.put("35:15", Material.BLACK_WOOL);
        idToMaterial.put("36:0", Material.POPPY);
        idToMaterial.put("36:1", Material.DANDELION);
        idToMaterial.put("36:2", Material.BLUE_ORCHID);
        idToMaterial.put("36:3", Material.ALLIUM);
        idToMaterial.put("36:4", Material.AZURE_BLUET);
        idToMaterial.put("36:5", Material.RED_TULIP);
        idToMaterial.put("36:6", Material.ORANGE_TULIP);
        idToMaterial.put("36:7", Material.WHITE_TULIP);
        idToMaterial.put("36:8", Material.PINK_TULIP);
        idToMaterial.put("36:9", Material.OXEYE_DAISY);
        idToMaterial.put("37:0", Material.BROWN_MUSHROOM);
        idToMaterial.put("37:1", Material.RED_MUSHROOM);
        idToMaterial.put("38:0", Material.GOLD_BLOCK);
        idToMaterial.put("39:0", Material.IRON_BLOCK);
        // Id 40 holds the stone-type slabs at data 0 to 11. The wooden slabs are under id 41 with
        // data 0 to 5, so 40:12 falls back to STONE_SLAB.
        idToMaterial.put("40:0", Material.STONE_SLAB);
        idToMaterial.put("40:1", Material.SANDSTONE_SLAB);
        idToMaterial.put("40:2", Material.COBBLESTONE_SLAB);
        idToMaterial.put("40:3", Material.BRICK_SLAB);
        idToMaterial.put("40:4", Material.STONE_BRICK_SLAB);
        idToMaterial.put("40:5", Material.NETHER_BRICK_SLAB);
        idToMaterial.put("40:6", Material.QUARTZ_SLAB);
        idToMaterial.put("40:7", Material.RED_SANDSTONE_SLAB);
        idToMaterial.put("40:8", Material.PURPUR_SLAB);
        idToMaterial.put("40:9", Material.PRISMARINE_SLAB);
        idToMaterial.put("40:10", Material.PRISMARINE_BRICK_SLAB);
        idToMaterial.put("40:11", Material.DARK_PRISMARINE_SLAB);
        idToMaterial.put("41:0", Material.OAK_SLAB);
        idToMaterial.put("41:1", Material.SPRUCE_SLAB);
        idToMaterial.put("41:2", Material.BIRCH_SLAB);
        idToMaterial.put("41:3", Material.JUNGLE_SLAB);
        idToMaterial.put("41:4", Material.ACACIA_SLAB);
        idToMaterial.put("41:5", Material.DARK_OAK_SLAB);
        idToMaterial.put("42:0", Material.BRICK);
        idToMaterial.put("43:0", Material.TNT);
        idToMaterial.put("44:0", Material.BOOKSHELF);
        idToMaterial.put("45:0", Material.MOSSY_COBBLESTONE);
        idToMaterial.put("46:0", Material.OBSIDIAN);
        // Data 1 here selects the wall-mounted form. Ids 59, 69, 123 and 124 follow the same
        // pattern, with the standing form at 0 and the wall form at 1.
        idToMaterial.put("47:0", Material.TORCH);
        idToMaterial.put("47:1", Material.WALL_TORCH);
        idToMaterial.put("48:0", Material.FIRE);
        idToMaterial.put("49:0", Material.SPAWNER);
        idToMaterial.put("50:0", Material.OAK_STAIRS);
        idToMaterial.put("50:1", Material.SPRUCE_STAIRS);
        idToMaterial.put("50:2", Material.BIRCH_STAIRS);
        idToMaterial.put("50:3", Material.JUNGLE_STAIRS);
        idToMaterial.put("50:4", Material.ACACIA_STAIRS);
        idToMaterial.put("50:5", Material.DARK_OAK_STAIRS);
        idToMaterial.put("51:0", Material.CHEST);
        idToMaterial.put("52:0", Material.REDSTONE_WIRE);
        idToMaterial.put("53:0", Material.DIAMOND_ORE);
        idToMaterial.put("54:0", Material.DIAMOND_BLOCK);
        idToMaterial.put("55:0", Material.CRAFTING_TABLE);
        // The two data values of id 56 resolve to different materials, WHEAT and WHEAT_SEEDS. Any
        // other data, such as 56:7, falls back to WHEAT.
        idToMaterial.put("56:0", Material.WHEAT);
        idToMaterial.put("56:1", Material.WHEAT_SEEDS);
        idToMaterial.put("57:0", Material.FARMLAND);
        idToMaterial.put("58:0", Material.FURNACE);
        idToMaterial.put("59:0", Material.OAK_SIGN);
        idToMaterial.put("59:1", Material.OAK_WALL_SIGN);
        idToMaterial.put("60:0", Material.OAK_DOOR);
        idToMaterial.put("60:1", Material.SPRUCE_DOOR);
        idToMaterial.put("60:2", Material.BIRCH_DOOR);
        idToMaterial.put("60:3", Material.JUNGLE_DOOR);
        idToMaterial.put("60:4", Material.ACACIA_DOOR);
        idToMaterial.put("60:5", Material.DARK_OAK_DOOR);
        idToMaterial.put("61:0", Material.LADDER);
        idToMaterial.put("62:0", Material.RAIL);
        // Id 63 gathers stone-type stairs at data 0 to 10, from SANDSTONE_STAIRS to
        // DARK_PRISMARINE_STAIRS, while the wooden stairs sit under id 50.
        idToMaterial.put("63:0", Material.SANDSTONE_STAIRS);
        idToMaterial.put("63:1", Material.COBBLESTONE_STAIRS);
        idToMaterial.put("63:2", Material.BRICK_STAIRS);
        idToMaterial.put("63:3", Material.STONE_BRICK_STAIRS);
        idToMaterial.put("63:4", Material.NETHER_BRICK_STAIRS);
        idToMaterial.put("63:5", Material.QUARTZ_STAIRS);
        idToMaterial.put("63:6", Material.RED_SANDSTONE_STAIRS);
        idToMaterial.put("63:7", Material.PURPUR_STAIRS);
        idToMaterial.put("63:8", Material.PRISMARINE_STAIRS);
        idToMaterial.put("63:9", Material.PRISMARINE_BRICK_STAIRS);
        idToMaterial.put("63:10", Material.DARK_PRISMARINE_STAIRS);
        idToMaterial.put("64:0", Material.LEVER);
        idToMaterial.put("65:0", Material.STONE_PRESSURE_PLATE);
        idToMaterial.put("66:0", Material.IRON_DOOR);
        idToMaterial.put("67:0", Material.OAK_PRESSURE_PLATE);
        idToMaterial.put("67:1", Material.SPRUCE_PRESSURE_PLATE);
        idToMaterial.put("67:2", Material.BIRCH_PRESSURE_PLATE);
        idToMaterial.put("67:3", Material.JUNGLE_PRESSURE_PLATE);
        idToMaterial.put("67:4", Material.ACACIA_PRESSURE_PLATE);
        idToMaterial.put("67:5", Material.DARK_OAK_PRESSURE_PLATE);
        idToMaterial.put("68:0", Material.REDSTONE_ORE);
        idToMaterial.put("69:0", Material.REDSTONE_TORCH);
        idToMaterial.put("69:1", Material.REDSTONE_WALL_TORCH);
        idToMaterial.put("70:0", Material.STONE_BUTTON);
        idToMaterial.put("71:0", Material.SNOW);
        idToMaterial.put("72:0", Material.ICE);
        idToMaterial.put("73:0", Material.SNOW_BLOCK);
        idToMaterial.put("74:0", Material.CACTUS);
        idToMaterial.put("75:0", Material.CLAY);
        idToMaterial.put("76:0", Material.SUGAR_CANE);
        idToMaterial.put("77:0", Material.JUKEBOX);
        idToMaterial.put("78:0", Material.OAK_FENCE);
        idToMaterial.put("78:1", Material.SPRUCE_FENCE);
        idToMaterial.put("78:2", Material.BIRCH_FENCE);
        idToMaterial.put("78:3", Material.JUNGLE_FENCE);
        idToMaterial.put("78:4", Material.ACACIA_FENCE);
        idToMaterial.put("78:5", Material.DARK_OAK_FENCE);
        idToMaterial.put("79:0", Material.PUMPKIN);
        idToMaterial.put("80:0", Material.NETHERRACK);
        idToMaterial.put("81:0", Material.SOUL_SAND);
        idToMaterial.put("82:0", Material.GLOWSTONE);
        idToMaterial.put("83:0", Material.NETHER_PORTAL);
        idToMaterial.put("84:0", Material.CARVED_PUMPKIN);
        idToMaterial.put("85:0", Material.CAKE);
        idToMaterial.put("86:0", Material.REPEATER);
        idToMaterial.put("87:0", Material.WHITE_STAINED_GLASS);
        idToMaterial.put("87:1", Material.ORANGE_STAINED_GLASS);
        idToMaterial.put("87:2", Material.MAGENTA_STAINED_GLASS);
        idToMaterial.put("87:3", Material.LIGHT_BLUE_STAINED_GLASS);
        idToMaterial.put("87:4", Material.YELLOW_STAINED_GLASS);
        idToMaterial.put("87:5", Material.LIME_STAINED_GLASS);
        idToMaterial.put("87:6", Material.PINK_STAINED_GLASS);
        idToMaterial.put("87:7", Material.GRAY_STAINED_GLASS);
        idToMaterial.put("87:8", Material.LIGHT_GRAY_STAINED_GLASS);
        idToMaterial.put("87:9", Material.CYAN_STAINED_GLASS);
        idToMaterial.put("87:10", Material.PURPLE_STAINED_GLASS);
        idToMaterial.put("87:11", Material.BLUE_STAINED_GLASS);
        idToMaterial.put("87:12", Material.BROWN_STAINED_GLASS);
        idToMaterial.put("87:13", Material.GREEN_STAINED_GLASS);
        idToMaterial.put("87:14", Material.RED_STAINED_GLASS);
        idToMaterial.put("87:15", Material.BLACK_STAINED_GLASS);
        idToMaterial.put("88:0", Material.OAK_TRAPDOOR);
        idToMaterial.put("88:1", Material.SPRUCE_TRAPDOOR);
        idToMaterial.put("88:2", Material.BIRCH_TRAPDOOR);
        idToMaterial.put("88:3", Material.JUNGLE_TRAPDOOR);
        idToMaterial.put("88:4", Material.ACACIA_TRAPDOOR);
        idToMaterial.put("88:5", Material.DARK_OAK_TRAPDOOR);
        idToMaterial.put("89:0", Material.STONE_BRICKS);
        idToMaterial.put("89:1", Material.MOSSY_STONE_BRICKS);
        idToMaterial.put("89:2", Material.CRACKED_STONE_BRICKS);
        idToMaterial.put("89:3", Material.CHISELED_STONE_BRICKS);
        idToMaterial.put("90:0", Material.MUSHROOM_STEM);
        idToMaterial.put("90:1", Material.BROWN_MUSHROOM_BLOCK);
        idToMaterial.put("90:2", Material.RED_MUSHROOM_BLOCK);
        idToMaterial.put("91:0", Material.IRON_BARS);
        idToMaterial.put("92:0", Material.GLASS_PANE);
        idToMaterial.put("93:0", Material.MELON);
        idToMaterial.put("94:0", Material.PUMPKIN_STEM);
        idToMaterial.put("95:0", Material.MELON_STEM);
        idToMaterial.put("96:0", Material.VINE);
        idToMaterial.put("97:0", Material.OAK_FENCE_GATE);
        idToMaterial.put("97:1", Material.SPRUCE_FENCE_GATE);
        idToMaterial.put("97:2", Material.BIRCH_FENCE_GATE);
        idToMaterial.put("97:3", Material.JUNGLE_FENCE_GATE);
        idToMaterial.put("97:4", Material.ACACIA_FENCE_GATE);
        idToMaterial.put("97:5", Material.DARK_OAK_FENCE_GATE);
        idToMaterial.put("98:0", Material.MYCELIUM);
        idToMaterial.put("99:0", Material.LILY_PAD);
        idToMaterial.put("100:0", Material.NETHER_BRICK);
        idToMaterial.put("101:0", Material.NETHER_BRICK_FENCE);
        idToMaterial.put("102:0", Material.NETHER_WART);
        idToMaterial.put("103:0", Material.ENCHANTING_TABLE);
        idToMaterial.put("104:0", Material.BREWING_STAND);
        idToMaterial.put("105:0", Material.CAULDRON);
        idToMaterial.put("106:0", Material.END_PORTAL);
        idToMaterial.put("107:0", Material.END_PORTAL_FRAME);
        idToMaterial.put("108:0", Material.END_STONE);
        idToMaterial.put("109:0", Material.DRAGON_EGG);
        idToMaterial.put("110:0", Material.REDSTONE_LAMP);
        idToMaterial.put("111:0", Material.EMERALD_ORE);
        idToMaterial.put("112:0", Material.ENDER_CHEST);
        idToMaterial.put("113:0", Material.TRIPWIRE_HOOK);
        idToMaterial.put("114:0", Material.TRIPWIRE);
        idToMaterial.put("115:0", Material.EMERALD_BLOCK);
        // Data 1 and 2 under id 116 select the repeating and chain forms. Any other data falls
        // back to the plain COMMAND_BLOCK.
        idToMaterial.put("116:0", Material.COMMAND_BLOCK);
        idToMaterial.put("116:1", Material.REPEATING_COMMAND_BLOCK);
        idToMaterial.put("116:2", Material.CHAIN_COMMAND_BLOCK);
        idToMaterial.put("117:0", Material.BEACON);
        idToMaterial.put("118:0", Material.COBBLESTONE_WALL);
        idToMaterial.put("118:1", Material.MOSSY_COBBLESTONE_WALL);
        idToMaterial.put("119:0", Material.FLOWER_POT);
        idToMaterial.put("120:0", Material.CARROTS);
        idToMaterial.put("121:0", Material.POTATOES);
        idToMaterial.put("122:0", Material.OAK_BUTTON);
        idToMaterial.put("122:1", Material.SPRUCE_BUTTON);
        idToMaterial.put("122:2", Material.BIRCH_BUTTON);
        idToMaterial.put("122:3", Material.JUNGLE_BUTTON);
        idToMaterial.put("122:4", Material.ACACIA_BUTTON);
        idToMaterial.put("122:5", Material.DARK_OAK_BUTTON);
        idToMaterial.put("123:0", Material.SKELETON_SKULL);
        idToMaterial.put("123:1", Material.SKELETON_WALL_SKULL);
        idToMaterial.put("124:0", Material.WITHER_SKELETON_SKULL);
        idToMaterial.put("124:1", Material.WITHER_SKELETON_WALL_SKULL);
        // Id 125 orders the anvils as ANVIL, DAMAGED_ANVIL, CHIPPED_ANVIL at data 0, 1, 2. Higher
        // data values give ANVIL through the fallback.
        idToMaterial.put("125:0", Material.ANVIL);
        idToMaterial.put("125:1", Material.DAMAGED_ANVIL);
        idToMaterial.put("125:2", Material.CHIPPED_ANVIL);
        idToMaterial.put("126:0", Material.TRAPPED_CHEST);
        idToMaterial.put("127:0", Material.LIGHT_WEIGHTED_PRESSURE_PLATE);
        idToMaterial.put("128:0", Material.HEAVY_WEIGHTED_PRESSURE_PLATE);
        idToMaterial.put("129:0", Material.COMPARATOR);
        idToMaterial.put("130:0", Material.DAYLIGHT_DETECTOR);
        idToMaterial.put("131:0", Material.REDSTONE_BLOCK);
        idToMaterial.put("132:0", Material.NETHER_QUARTZ_ORE);
        idToMaterial.put("133:0", Material.HOPPER);
        idToMaterial.put("134:0", Material.QUARTZ_BLOCK);
        idToMaterial.put("134:1", Material.CHISELED_QUARTZ_BLOCK);
        idToMaterial.put("134:2", Material.QUARTZ_PILLAR);
        idToMaterial.put("135:0", Material.ACTIVATOR_RAIL);
        idToMaterial.put("136:0", Material.DROPPER);
        idToMaterial.put("137:0", Material.WHITE_TERRACOTTA);
        idToMaterial.put("137:1", Material.ORANGE_TERRACOTTA);
        idToMaterial.put("137:2", Material.MAGENTA_TERRACOTTA);
        idToMaterial.put("137:3", Material.LIGHT_BLUE_TERRACOTTA);
        idToMaterial.put("137:4", Material.YELLOW_TERRACOTTA);
        idToMaterial.put("137:5", Material.LIME_TERRACOTTA);
        idToMaterial.put("137:6", Material.PINK_TERRACOTTA);
        idToMaterial.put("137:7", Material.GRAY_TERRACOTTA);
        idToMaterial.put("137:8", Material.LIGHT_GRAY_TERRACOTTA);
        idToMaterial.put("137:9", Material.CYAN_TERRACOTTA);
        idToMaterial.put("137:10", Material.PURPLE_TERRACOTTA);
        idToMaterial.put("137:11", Material.BLUE_TERRACOTTA);
        idToMaterial.put("137:12", Material.BROWN_TERRACOTTA);
        idToMaterial.put("137:13", Material.GREEN_TERRACOTTA);
        idToMaterial.put("137:14", Material.RED_TERRACOTTA);
        idToMaterial.put("137:15", Material.BLACK_TERRACOTTA);
        idToMaterial.put("138:0", Material.WHITE_GLAZED_TERRACOTTA);
        idToMaterial.put("138:1", Material.ORANGE_GLAZED_TERRACOTTA);
        idToMaterial.put("138:2", Material.MAGENTA_GLAZED_TERRACOTTA);
        idToMaterial.put("138:3", Material.LIGHT_BLUE_GLAZED_TERRACOTTA);
        idToMaterial.put("138:4", Material.YELLOW_GLAZED_TERRACOTTA);
        idToMaterial.put("138:5", Material.LIME_GLAZED_TERRACOTTA);
        idToMaterial.put("138:6", Material.PINK_GLAZED_TERRACOTTA);
        idToMaterial.put("138:7", Material.GRAY_GLAZED_TERRACOTTA);
        idToMaterial.put("138:8", Material.LIGHT_GRAY_GLAZED_TERRACOTTA);
        idToMaterial.put("138:9", Material.CYAN_GLAZED_TERRACOTTA);
        idToMaterial.put("138:10", Material.PURPLE_GLAZED_TERRACOTTA);
        idToMaterial.put("138:11", Material.BLUE_GLAZED_TERRACOTTA);
        idToMaterial.put("138:12", Material.BROWN_GLAZED_TERRACOTTA);
        idToMaterial.put("138:13", Material.GREEN_GLAZED_TERRACOTTA);
        idToMaterial.put("138:14", Material.RED_GLAZED_TERRACOTTA);
        idToMaterial.put("138:15", Material.BLACK_GLAZED_TERRACOTTA);
        idToMaterial.put("139:0", Material.WHITE_STAINED_GLASS_PANE);
        idToMaterial.put("139:1", Material.ORANGE_STAINED_GLASS_PANE);
        idToMaterial.put("139:2", Material.MAGENTA_STAINED_GLASS_PANE);
        idToMaterial.put("139:3", Material.LIGHT_BLUE_STAINED_GLASS_PANE);
        idToMaterial.put("139:4", Material.YELLOW_STAINED_GLASS_PANE);
        idToMaterial.put("139:5", Material.LIME_STAINED_GLASS_PANE);
        idToMaterial.put("139:6", Material.PINK_STAINED_GLASS_PANE);
        idToMaterial.put("139:7", Material.GRAY_STAINED_GLASS_PANE);
        idToMaterial.put("139:8", Material.LIGHT_GRAY_STAINED_GLASS_PANE);
        idToMaterial.put("139:9", Material.CYAN_STAINED_GLASS_PANE);
        idToMaterial.put("139:10", Material.PURPLE_STAINED_GLASS_PANE);
        idToMaterial.put("139:11", Material.BLUE_STAINED_GLASS_PANE);
        idToMaterial.put("139:12", Material.BROWN_STAINED_GLASS_PANE);
        idToMaterial.put("139:13", Material.GREEN_STAINED_GLASS_PANE);
        idToMaterial.put("139:14", Material.RED_STAINED_GLASS_PANE);
        idToMaterial.put("139:15", Material.BLACK_STAINED_GLASS_PANE);
        idToMaterial.put("140:0", Material.SLIME_BLOCK);
        idToMaterial.put("141:0", Material.BARRIER);
        idToMaterial.put("142:0", Material.IRON_TRAPDOOR);
        idToMaterial.put("143:0", Material.PRISMARINE);
        idToMaterial.put("143:1", Material.PRISMARINE_BRICKS);
        idToMaterial.put("143:2", Material.DARK_PRISMARINE);
        idToMaterial.put("144:0", Material.SEA_LANTERN);
        idToMaterial.put("145:0", Material.HAY_BLOCK);
        idToMaterial.put("146:0", Material.WHITE_CARPET);
        idToMaterial.put("146:1", Material.ORANGE_CARPET);
        idToMaterial.put("146:2", Material.MAGENTA_CARPET);
        idToMaterial.put("146:3", Material.LIGHT_BLUE_CARPET);
        idToMaterial.put("146:4", Material.YELLOW_CARPET);
        idToMaterial.put("146:5", Material.LIME_CARPET);
        idToMaterial.put("146:6", Material.PINK_CARPET);
        idToMaterial.put("146:7", Material.GRAY_CARPET);
        idToMaterial.put("146:8", Material.LIGHT_GRAY_CARPET);
        idToMaterial.put("146:9", Material.CYAN_CARPET);
        idToMaterial.put("146:10", Material.PURPLE_CARPET);
        idToMaterial.put("146:11", Material.BLUE_CARPET);
        idToMaterial.put("146:12", Material.BROWN_CARPET);
        idToMaterial.put("146:13", Material.GREEN_CARPET);
        idToMaterial.put("146:14", Material.RED_CARPET);
        idToMaterial.put("146:15", Material.BLACK_CARPET);
        // 147:0 is the uncoloured TERRACOTTA, separate from the sixteen coloured entries under id
        // 137. A reverse lookup of TERRACOTTA therefore gives 147:0.
        idToMaterial.put("147:0", Material.TERRACOTTA);
        idToMaterial.put("148:0", Material.COAL_BLOCK);
        idToMaterial.put("149:0", Material.PACKED_ICE);
        // Id 150 lists six tall plants at data 0 to 5. TALL_GRASS and LARGE_FERN here are distinct
        // constants from GRASS and FERN under id 31.
        idToMaterial.put("150:0", Material.SUNFLOWER);
        idToMaterial.put("150:1", Material.LILAC);
        idToMaterial.put("150:2", Material.TALL_GRASS);
        idToMaterial.put("150:3", Material.LARGE_FERN);
        idToMaterial.put("150:4", Material.ROSE_BUSH);
        idToMaterial.put("150:5", Material.PEONY);
        idToMaterial.put("151:0", Material.WHITE_BANNER);
        idToMaterial.put("151:1", Material.ORANGE_BANNER);
        idToMaterial.put("151:2", Material.MAGENTA_BANNER);
        idToMaterial.put("151:3", Material.LIGHT_BLUE_BANNER);
        idToMaterial.put("151:4", Material.YELLOW_BANNER);
        idToMaterial.put("151:5", Material.LIME_BANNER);
        idToMaterial.put("151:6", Material.PINK_BANNER);
        idToMaterial.put("151:7", Material.GRAY_BANNER);
        idToMaterial.put("151:8", Material.LIGHT_GRAY_BANNER);
        idToMaterial.put("151:9", Material.CYAN_BANNER);
        idToMaterial.put("151:10", Material.PURPLE_BANNER);
        idToMaterial.put("151:11", Material.BLUE_BANNER);
        idToMaterial.put("151:12", Material.BROWN_BANNER);
        idToMaterial.put("151:13", Material.GREEN_BANNER);
        idToMaterial.put("151:14", Material.RED_BANNER);
        idToMaterial.put("151:15", Material.BLACK_BANNER);
        idToMaterial.put("152:0", Material.WHITE_WALL_BANNER);
        idToMaterial.put("152:1", Material.ORANGE_WALL_BANNER);
        idToMaterial.put("152:2", Material.MAGENTA_WALL_BANNER);
        idToMaterial.put("152:3", Material.LIGHT_BLUE_WALL_BANNER);
        idToMaterial.put("152:4", Material.YELLOW_WALL_BANNER);
        idToMaterial.put("152:5", Material.LIME_WALL_BANNER);
        idToMaterial.put("152:6", Material.PINK_WALL_BANNER);
        idToMaterial.put("152:7", Material.GRAY_WALL_BANNER);
        idToMaterial.put("152:8", Material.LIGHT_GRAY_WALL_BANNER);
        idToMaterial.put("152:9", Material.CYAN_WALL_BANNER);
        idToMaterial.put("152:10", Material.PURPLE_WALL_BANNER);
        idToMaterial.put("152:11", Material.BLUE_WALL_BANNER);
        idToMaterial.put("152:12", Material.BROWN_WALL_BANNER);
        idToMaterial.put("152:13", Material.GREEN_WALL_BANNER);
        idToMaterial.put("152:14", Material.RED_WALL_BANNER);
        idToMaterial.put("152:15", Material.BLACK_WALL_BANNER);
        idToMaterial.put("153:0", Material.RED_SANDSTONE);
        idToMaterial.put("153:1", Material.CHISELED_RED_SANDSTONE);
        idToMaterial.put("153:2", Material.SMOOTH_RED_SANDSTONE);
        idToMaterial.put("154:0", Material.END_ROD);
        idToMaterial.put("155:0", Material.CHORUS_PLANT);
        idToMaterial.put("155:1", Material.CHORUS_FLOWER);
        idToMaterial.put("156:0", Material.PURPUR_BLOCK);
        idToMaterial.put("156:1", Material.PURPUR_PILLAR);
        idToMaterial.put("157:0", Material.END_STONE_BRICKS);
        idToMaterial.put("158:0", Material.GRASS_PATH);
        idToMaterial.put("159:0", Material.END_GATEWAY);
        idToMaterial.put("160:0", Material.FROSTED_ICE);
        idToMaterial.put("161:0", Material.MAGMA_BLOCK);
        idToMaterial.put("162:0", Material.NETHER_WART_BLOCK);
        idToMaterial.put("163:0", Material.RED_NETHER_BRICKS);
        idToMaterial.put("164:0", Material.BONE_BLOCK);
        idToMaterial.put("165:0", Material.STRUCTURE_VOID);
        idToMaterial.put("166:0", Material.OBSERVER);
        idToMaterial.put("167:0", Material.WHITE_SHULKER_BOX);
        idToMaterial.put("167:1", Material.ORANGE_SHULKER_BOX);
        idToMaterial.put("167:2", Material.MAGENTA_SHULKER_BOX);
        idToMaterial.put("167:3", Material.LIGHT_BLUE_SHULKER_BOX);
        idToMaterial.put("167:4", Material.YELLOW_SHULKER_BOX);
        idToMaterial.put("167:5", Material.LIME_SHULKER_BOX);
        idToMaterial.put("167:6", Material.PINK_SHULKER_BOX);
        idToMaterial.put("167:7", Material.GRAY_SHULKER_BOX);
        idToMaterial.put("167:8", Material.LIGHT_GRAY_SHULKER_BOX);
        idToMaterial.put("167:9", Material.CYAN_SHULKER_BOX);
        idToMaterial.put("167:10", Material.PURPLE_SHULKER_BOX);
        idToMaterial.put("167:11", Material.BLUE_SHULKER_BOX);
        idToMaterial.put("167:12", Material.BROWN_SHULKER_BOX);
        idToMaterial.put("167:13", Material.GREEN_SHULKER_BOX);
        idToMaterial.put("167:14", Material.RED_SHULKER_BOX);
        idToMaterial.put("167:15", Material.BLACK_SHULKER_BOX);
        idToMaterial.put("168:0", Material.WHITE_CONCRETE);
        idToMaterial.put("168:1", Material.ORANGE_CONCRETE);
        idToMaterial.put("168:2", Material.MAGENTA_CONCRETE);
        idToMaterial.put("168:3", Material.LIGHT_BLUE_CONCRETE);
        idToMaterial.put("168:4", Material.YELLOW_CONCRETE);
        idToMaterial.put("168:5", Material.LIME_CONCRETE);
        idToMaterial.put("168:6", Material.PINK_CONCRETE);
        idToMaterial.put("168:7", Material.GRAY_CONCRETE);
        idToMaterial.put("168:8", Material.LIGHT_GRAY_CONCRETE);
        idToMaterial.put("168:9", Material.CYAN_CONCRETE);
        idToMaterial.put("168:10", Material.PURPLE_CONCRETE);
        idToMaterial.put("168:11", Material.BLUE_CONCRETE);
        idToMaterial.put("168:12", Material.BROWN_CONCRETE);
        idToMaterial.put("168:13", Material.GREEN_CONCRETE);
        idToMaterial.put("168:14", Material.RED_CONCRETE);
        idToMaterial.put("168:15", Material.BLACK_CONCRETE);
        idToMaterial.put("169:0", Material.WHITE_CONCRETE_POWDER);
        idToMaterial.put("169:1", Material.ORANGE_CONCRETE_POWDER);
        idToMaterial.put("169:2", Material.MAGENTA_CONCRETE_POWDER);
        idToMaterial.put("169:3", Material.LIGHT_BLUE_CONCRETE_POWDER);
        idToMaterial.put("169:4", Material.YELLOW_CONCRETE_POWDER);
        idToMaterial.put("169:5", Material.LIME_CONCRETE_POWDER);
        idToMaterial.put("169:6", Material.PINK_CONCRETE_POWDER);
        idToMaterial.put("169:7", Material.GRAY_CONCRETE_POWDER);
        idToMaterial.put("169:8", Material.LIGHT_GRAY_CONCRETE_POWDER);
        idToMaterial.put("169:9", Material.CYAN_CONCRETE_POWDER);
        idToMaterial.put("169:10", Material.PURPLE_CONCRETE_POWDER);
        idToMaterial.put("169:11", Material.BLUE_CONCRETE_POWDER);
        idToMaterial.put("169:12", Material.BROWN_CONCRETE_POWDER);
        idToMaterial.put("169:13", Material.GREEN_CONCRETE_POWDER);
        idToMaterial.put("169:14", Material.RED_CONCRETE_POWDER);
        idToMaterial.put("169:15", Material.BLACK_CONCRETE_POWDER);
        idToMaterial.put("170:0", Material.STRUCTURE_BLOCK);
        // The infested blocks are spread over ids 171 to 173. Only id 173 has data variants, one
        // for each stone-brick form in the order used by id 89.
        idToMaterial.put("171:0", Material.INFESTED_STONE);
        idToMaterial.put("172:0", Material.INFESTED_COBBLESTONE);
        idToMaterial.put("173:0", Material.INFESTED_STONE_BRICKS);
        idToMaterial.put("173:1", Material.INFESTED_MOSSY_STONE_BRICKS);
        idToMaterial.put("173:2", Material.INFESTED_CRACKED_STONE_BRICKS);
        idToMaterial.put("173:3", Material.INFESTED_CHISELED_STONE_BRICKS);
        idToMaterial.put("174:0", Material.BLUE_ICE);
        idToMaterial.put("175:0", Material.BUBBLE_COLUMN);
        idToMaterial.put("176:0", Material.CONDUIT);
        idToMaterial.put("177:0", Material.SEAGRASS);
        idToMaterial.put("177:1", Material.TALL_SEAGRASS);
        idToMaterial.put("178:0", Material.SEA_PICKLE);
        idToMaterial.put("179:0", Material.KELP_PLANT);
        idToMaterial.put("180:0", Material.DRIED_KELP_BLOCK);
        // 181:0 maps to the uncoloured SHULKER_BOX, so a reverse lookup of SHULKER_BOX gives
        // 181:0, not any of the coloured keys under 167.
        idToMaterial.put("181:0", Material.SHULKER_BOX);
        // Ids 182 to 188 share one coral order for data 0 to 4: tube, brain, bubble, fire, horn.
        // It applies to the live and dead fans, wall fans and blocks alike.
        idToMaterial.put("182:0", Material.TUBE_CORAL);
        idToMaterial.put("182:1", Material.BRAIN_CORAL);
        idToMaterial.put("182:2", Material.BUBBLE_CORAL);
        idToMaterial.put("182:3", Material.FIRE_CORAL);
        idToMaterial.put("182:4", Material.HORN_CORAL);
        idToMaterial.put("183:0", Material.TUBE_CORAL_FAN);
        idToMaterial.put("183:1", Material.BRAIN_CORAL_FAN);
        idToMaterial.put("183:2", Material.BUBBLE_CORAL_FAN);
        idToMaterial.put("183:3", Material.FIRE_CORAL_FAN);
        idToMaterial.put("183:4", Material.HORN_CORAL_FAN);
        idToMaterial.put("184:0", Material.TUBE_CORAL_WALL_FAN);
        idToMaterial.put("184:1", Material.BRAIN_CORAL_WALL_FAN);
        idToMaterial.put("184:2", Material.BUBBLE_CORAL_WALL_FAN);
        idToMaterial.put("184:3", Material.FIRE_CORAL_WALL_FAN);
        idToMaterial.put("184:4", Material.HORN_CORAL_WALL_FAN);
        idToMaterial.put("185:0", Material.DEAD_TUBE_CORAL_FAN);
        idToMaterial.put("185:1", Material.DEAD_BRAIN_CORAL_FAN);
        idToMaterial.put("185:2", Material.DEAD_BUBBLE_CORAL_FAN);
        idToMaterial.put("185:3", Material.DEAD_FIRE_CORAL_FAN);
        idToMaterial.put("185:4", Material.DEAD_HORN_CORAL_FAN);
        idToMaterial.put("186:0", Material.DEAD_TUBE_CORAL_WALL_FAN);
        idToMaterial.put("186:1", Material.DEAD_BRAIN_CORAL_WALL_FAN);
        idToMaterial.put("186:2", Material.DEAD_BUBBLE_CORAL_WALL_FAN);
        idToMaterial.put("186:3", Material.DEAD_FIRE_CORAL_WALL_FAN);
        idToMaterial.put("186:4", Material.DEAD_HORN_CORAL_WALL_FAN);
        idToMaterial.put("187:0", Material.TUBE_CORAL_BLOCK);
        idToMaterial.put("187:1", Material.BRAIN_CORAL_BLOCK);
        idToMaterial.put("187:2", Material.BUBBLE_CORAL_BLOCK);
        idToMaterial.put("187:3", Material.FIRE_CORAL_BLOCK);
        idToMaterial.put("187:4", Material.HORN_CORAL_BLOCK);
        idToMaterial.put("188:0", Material.DEAD_TUBE_CORAL_BLOCK);
        idToMaterial.put("188:1", Material.DEAD_BRAIN_CORAL_BLOCK);
        idToMaterial.put("188:2", Material.DEAD_BUBBLE_CORAL_BLOCK);
        idToMaterial.put("188:3", Material.DEAD_FIRE_CORAL_BLOCK);
        idToMaterial.put("188:4", Material.DEAD_HORN_CORAL_BLOCK);
        idToMaterial.put("189:0", Material.OAK_WOOD);
        idToMaterial.put("189:1", Material.SPRUCE_WOOD);
        idToMaterial.put("189:2", Material.BIRCH_WOOD);
        idToMaterial.put("189:3", Material.JUNGLE_WOOD);
        idToMaterial.put("189:4", Material.ACACIA_WOOD);
        idToMaterial.put("189:5", Material.DARK_OAK_WOOD);
        idToMaterial.put("190:0", Material.STRIPPED_OAK_LOG);
        idToMaterial.put("190:1", Material.STRIPPED_SPRUCE_LOG);
        idToMaterial.put("190:2", Material.STRIPPED_BIRCH_LOG);
        idToMaterial.put("190:3", Material.STRIPPED_JUNGLE_LOG);
        idToMaterial.put("190:4", Material.STRIPPED_ACACIA_LOG);
        idToMaterial.put("190:5", Material.STRIPPED_DARK_OAK_LOG);
        idToMaterial.put("191:0", Material.STRIPPED_OAK_WOOD);
        idToMaterial.put("191:1", Material.STRIPPED_SPRUCE_WOOD);
        idToMaterial.put("191:2", Material.STRIPPED_BIRCH_WOOD);
        idToMaterial.put("191:3", Material.STRIPPED_JUNGLE_WOOD);
        idToMaterial.put("191:4", Material.STRIPPED_ACACIA_WOOD);
        idToMaterial.put("191:5", Material.STRIPPED_DARK_OAK_WOOD);
        // 192:0 is the highest id in the table. Ids above it, and negative ids, have no entry
        // under any data value, so forward lookups for them return null.
        idToMaterial.put("192:0", Material.TURTLE_EGG);
    }

    /**
     * Resolves through materialFromIds, so the null-to-0 and data-fallback rules apply. It then
     * asks Bukkit for the default BlockData of that material. Bukkit.createBlockData delegates to
     * the server, so this needs a loaded server. An unmatched pair returns null without calling
     * Bukkit.
     */
    public BlockData blockDataFromIds(Integer id, Integer data) {
        Material material;
        return (material = this.materialFromIds(id, data)) != null ? Bukkit.createBlockData(material) : null;
    }

    public BlockData blockDataFromDouble(double value) {
        Material material;
        return (material = this.materialFromDouble(value)) != null ? Bukkit.createBlockData(material) : null;
    }

    /**
     * Resolves through materialFromString, so the key must be exactly two colon-separated digit
     * runs such as "35:14". A null key throws NullPointerException from split before any lookup.
     */
    public BlockData blockDataFromString(String key) {
        Material material;
        return (material = this.materialFromString(key)) != null ? Bukkit.createBlockData(material) : null;
    }

    /**
     * Resolves through materialFromSplit, which lets the caller choose the separator. For example,
     * blockDataFromSplit("35-14", "-") gives the default data of RED_WOOL.
     */
    public BlockData blockDataFromSplit(String key, String separator) {
        Material material;
        return (material = this.materialFromSplit(key, separator)) != null ? Bukkit.createBlockData(material) : null;
    }

    /**
     * Returns the enum constant name. For example, (35, 14) gives "RED_WOOL" and (35, 99) falls
     * back to "WHITE_WOOL". Null means the id itself has no entry.
     */
    public String materialNameFromIds(Integer id, Integer data) {
        Material material;
        return (material = this.materialFromIds(id, data)) != null ? material.name() : null;
    }

    public String materialNameFromDouble(double value) {
        Material material;
        return (material = this.materialFromDouble(value)) != null ? material.name() : null;
    }

    /**
     * Name form of materialFromString. "17:2" gives "BIRCH_LOG", while "17" or "17:2:0" gives null
     * because the split does not yield exactly two parts.
     */
    public String materialNameFromString(String key) {
        Material material;
        return (material = this.materialFromString(key)) != null ? material.name() : null;
    }

    /**
     * Name form of materialFromSplit; a malformed key gives null in the same way as there.
     */
    public String materialNameFromSplit(String key, String separator) {
        Material material;
        return (material = this.materialFromSplit(key, separator)) != null ? material.name() : null;
    }

    // Looks up "id:data", falling back to "id:0" when the exact data value is not mapped.
    public Material materialFromIds(Integer id, Integer data) {
        // Missing data counts as 0, so (5, null) looks up 5:0 and yields OAK_PLANKS.
        if (data == null) {
            data = 0;
        }

        // A missing id counts as 0, so the lookup points at the AIR and CAVE_AIR entries instead
        // of failing.
        if (id == null) {
            id = 0;
        }

        // The fallback key is built before the exact one and always uses data 0, whatever data was
        // passed.
        String baseKey = id + ":" + 0;
        String fullKey;
        // An exact match wins: (17, 2) builds "17:2" and returns BIRCH_LOG directly.
        if (this.idToMaterial.containsKey(fullKey = id + ":" + data)) {
            return this.idToMaterial.get(fullKey);
        } else {
            // Otherwise the base entry is tried: (17, 9) misses "17:9", finds "17:0" and returns
            // OAK_LOG, while (300, 0) misses both keys and returns null. When data is already 0
            // the two keys are equal, so this second check repeats the first.
            return this.idToMaterial.containsKey(baseKey) ? this.idToMaterial.get(baseKey) : null;
        }
    }

    public Material materialFromDouble(double value) {
        return this.idToMaterial.containsKey(value) ? this.idToMaterial.get(value) : null;
    }

    /**
     * Parses "id:data" text and applies the same exact-then-base lookup as materialFromIds, but
     * with no null defaults. Input that does not split into two numeric parts returns null rather
     * than a default entry.
     */
    public Material materialFromString(String key) {
        String[] parts;
        // split drops trailing empty strings, so "5:" yields one part and is rejected.
        // StringUtils.isNumeric rejects signs and decimal points, so "-1:0" and "1.0:0" also
        // return null.
        if ((parts = key.split(":")).length == 2 && StringUtils.isNumeric(parts[0]) && StringUtils.isNumeric(parts[1])) {
            // Parsing through Integer normalises leading zeros, so "035:007" builds the key "35:7"
            // and returns GRAY_WOOL. A digit run beyond the int range makes Integer.valueOf throw
            // NumberFormatException instead of returning null.
            Integer id = Integer.valueOf(parts[0]);
            Integer data = Integer.valueOf(parts[1]);
            // The base key always uses data 0, the same fallback materialFromIds uses.
            String baseKey = id + ":" + 0;
            String fullKey;
            // The exact key comes first; for example, "26:14" gives RED_BED.
            if (this.idToMaterial.containsKey(fullKey = id + ":" + data)) {
                return this.idToMaterial.get(fullKey);
            } else {
                // Then the id with data 0 is tried, so "26:20" gives WHITE_BED. The result is null
                // when the id itself is unknown.
                return this.idToMaterial.containsKey(baseKey) ? this.idToMaterial.get(baseKey) : null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same parsing and lookup as materialFromString, with a separator chosen by the caller. The
     * map keys still use a colon, so only the accepted input format changes.
     */
    public Material materialFromSplit(String key, String separator) {
        String[] parts;
        // String.split treats the separator as a regular expression, so characters such as '.' or
        // '|' need escaping, e.g. "\\." to parse "35.14". An unescaped "." matches every character
        // and leaves no parts, which gives null.
        if ((parts = key.split(separator)).length == 2 && StringUtils.isNumeric(parts[0]) && StringUtils.isNumeric(parts[1])) {
            // The parts are reparsed as integers, so "007" and "7" reach the same key.
            Integer id = Integer.valueOf(parts[0]);
            Integer data = Integer.valueOf(parts[1]);
            // Keys are rebuilt with ':' whatever the input separator was, because that is the form
            // stored in the map.
            String baseKey = id + ":" + 0;
            String fullKey;
            // The exact key is tried first, e.g. "35|14" split on "\\|" gives RED_WOOL.
            if (this.idToMaterial.containsKey(fullKey = id + ":" + data)) {
                return this.idToMaterial.get(fullKey);
            } else {
                // Then the id with data 0 is tried, or null if the id is unknown.
                return this.idToMaterial.containsKey(baseKey) ? this.idToMaterial.get(baseKey) : null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reverse lookup: returns the "id:data" key that holds this material, so STONE gives "1:0". A
     * material with no entry, or null, gives "0:0", the same string as AIR, so the result alone
     * cannot tell the two apart.
     */
    public String legacyKeyOf(Material material) {
        // containsValue walks the map, and findKey walks it again until it finds a match, so one
        // call costs up to two linear scans over the table.
        return this.idToMaterial.containsValue(material) ? this.findKey(material) : "0:0";
    }

    /**
     * Resolves the name with Material.getMaterial, which returns null for a name that matches no
     * constant, so "NOT_A_BLOCK" ends at "0:0" while "RED_WOOL" gives "35:14".
     */
    public String legacyKeyOfName(String name) {
        Material material = Material.getMaterial(name);
        return this.idToMaterial.containsValue(material) ? this.findKey(material) : "0:0";
    }

    /**
     * Returns the first key whose value is this exact enum constant; identity comparison is enough
     * because enum constants are singletons.
     */
    private String findKey(Material material) {
        String[] keys;
        // The key set is copied into an array in HashMap iteration order, which the map does not
        // specify. For WATER or LAVA, either of their two keys may come first.
        int count = (keys = this.idToMaterial.keySet().toArray(new String[0])).length;

        for(int i = 0; i < count; ++i) {
            String key;
            // Each key is looked up again instead of iterating over the entries; every get is a
            // hash lookup, so the scan stays linear in the table size.
            if (material == this.idToMaterial.get(key = keys[i])) {
                return key;
            }
        }

        // Reached only when no key holds the material. It returns the same "0:0" default that
        // legacyKeyOf and legacyKeyOfName give for an unmapped material.
        return "0:0";
    }
}
