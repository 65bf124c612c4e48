/*
 * Builds two ready-made loot tables as constants, each a chain of addItem calls whose entries come
 * from the item helper with a material, an amount range and a probability.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.LootItemSettings;
import com.bravimex.epicworldgenerator.LootTable;
import com.bravimex.epicworldgenerator.SerializedEnchantment;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Chest loot tables written to settings/chest-configuration/ when a world's settings are created.
 */
public final class ChestTemplates {

    /**
     * Eight entries, from bread at probability 1.0 down to diamonds at 0.05.
     */
    public static final LootTable DEFAULT = new LootTable()
            .addItem(item(Material.BREAD, 1, 5, 1.0))
            .addItem(item(Material.APPLE, 1, 4, 0.8))
            .addItem(item(Material.COAL, 2, 9, 0.8))
            .addItem(item(Material.IRON_INGOT, 1, 5, 0.5))
            .addItem(item(Material.GOLD_INGOT, 1, 4, 0.3))
            .addItem(item(Material.ARROW, 4, 17, 0.5))
            .addItem(item(Material.SADDLE, 1, 1, 0.1))
            .addItem(item(Material.DIAMOND, 1, 3, 0.05));

    /**
     * Only the sword and chestplate carry enchantments, DAMAGE_ALL at level 5 and
     * PROTECTION_ENVIRONMENTAL at level 4; the other five entries have none.
     */
    public static final LootTable OP_FACTION_EXAMPLE = new LootTable()
            .addItem(item(Material.DIAMOND_SWORD, 1, 1, 0.3).setEnchantments(Arrays.asList(new SerializedEnchantment(Enchantment.DAMAGE_ALL, 5))))
            .addItem(item(Material.DIAMOND_CHESTPLATE, 1, 1, 0.3).setEnchantments(Arrays.asList(new SerializedEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4))))
            .addItem(item(Material.GOLDEN_APPLE, 1, 6, 0.6))
            .addItem(item(Material.ENCHANTED_GOLDEN_APPLE, 1, 2, 0.1))
            .addItem(item(Material.OBSIDIAN, 8, 33, 0.5))
            .addItem(item(Material.TNT, 4, 17, 0.5))
            .addItem(item(Material.DIAMOND, 2, 9, 0.4));

    private static LootItemSettings item(Material material, int minAmount, int maxAmount, double probability) {
        // Chained setters fill material, minimum and maximum amount and probability in one
        // expression.
        return new LootItemSettings().setMaterial(material).setMinAmount(minAmount).setMaxAmount(maxAmount).setProbability(probability);
    }
}
