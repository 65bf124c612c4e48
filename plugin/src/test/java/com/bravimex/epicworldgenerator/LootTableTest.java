/*
 * Samples chest loot from ChestTemplates.OP_FACTION_EXAMPLE over 200 seeds and checks each chest's
 * item count, slots, amounts and enchantments against the table, then that a seed repeats the same
 * items. A second table built by hand checks a loaded entry's display name and key-based
 * enchantments, and that a zero-probability entry is never chosen.
 */
package com.bravimex.epicworldgenerator;

import static org.junit.jupiter.api.Assertions.*;

import com.bravimex.epicworldgenerator.utils.ChestTemplates;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LootTableTest {
    /** The stand-in ItemStack has no getAmount/getEnchantments (the plug-in never calls them), so they are read from its fields. */
    private static Object field(ItemStack s, String name) throws Exception {
        // A missing field name throws NoSuchFieldException and fails the test.
        Field f = ItemStack.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(s);
    }

    private static SerializedEnchantment loaded(String key, int level) {
        // Only the key string and level are set, leaving the Enchantment lookup to the loot code.
        SerializedEnchantment e = new SerializedEnchantment(); // as read from the chest-configuration file
        e.enchantment = key;
        e.level = level;
        return e;
    }

    @Test
    void chestLootStaysInPoolBoundsWithEnchantmentsNamesAndWeights() throws Exception {
        LootTable table = ChestTemplates.OP_FACTION_EXAMPLE;
        Map<Material, LootItemSettings> pool = new HashMap<>();
        // Each material occurs once in this table, so keying by material loses no entry.
        for (LootItemSettings s : table.getItems()) pool.put(s.material, s);
        boolean sawSword = false;
        for (long seed = 0; seed < 200; seed++) {
            // 27 slots, the size of a single chest; every key must fall in 0..26.
            HashMap<Integer, ItemStack> chest = table.pickItems(27, new Random(seed));
            assertTrue(chest.size() >= table.getMinNumberOfItems() && chest.size() <= table.getMaxNumberOfItems(), "count " + chest.size());
            List<String> items = new ArrayList<>();
            for (Map.Entry<Integer, ItemStack> e : chest.entrySet()) {
                assertTrue(e.getKey() >= 0 && e.getKey() < 27, "slot " + e.getKey());
                ItemStack it = e.getValue();
                LootItemSettings s = pool.get(it.getType());
                int amount = (Integer) field(it, "amount");
                // The amount must lie within the entry's inclusive min..max.
                assertTrue(amount >= s.minAmount && amount <= s.maxAmount, it + " outside " + s.minAmount + ".." + s.maxAmount);
                Map<?, ?> ench = (Map<?, ?>) field(it, "enchantments");
                if (it.getType() == Material.DIAMOND_SWORD) {
                    // Set only when a sword turns up, so the final check proves the
                    // 0.3-probability entry is drawn at least once in 200 seeds.
                    sawSword = true;
                    assertEquals(Collections.singletonMap(Enchantment.DAMAGE_ALL, 5), ench);
                } else if (it.getType() == Material.DIAMOND_CHESTPLATE) {
                    assertEquals(Collections.singletonMap(Enchantment.PROTECTION_ENVIRONMENTAL, 4), ench);
                } else {
                    assertTrue(ench.isEmpty(), it.toString());
                }
                items.add(it.toString());
            }
            // The same seed gives the same items (slots are shuffled apart from the seed).
            List<String> again = new ArrayList<>();
            for (ItemStack it : table.pickItems(27, new Random(seed)).values()) again.add(it.toString());
            // Sorting removes slot order, so only the items themselves are compared.
            Collections.sort(items);
            Collections.sort(again);
            assertEquals(items, again, "seed " + seed);
        }
        assertTrue(sawSword);

        // An entry as loaded from a file: display name written back, enchantments looked up by key
        // with a bad one skipped, and a zero-weight entry never picked.
        LootItemSettings relic = new LootItemSettings().setMaterial(Material.GOLDEN_APPLE).setMinAmount(2).setMaxAmount(2).setProbability(1)
                .setEnchantments(Arrays.asList(loaded("no_such_enchantment", 1), loaded("sharpness", 3)));
        relic.displayName = "Relic";
        LootTable custom = new LootTable()
                .addItem(new LootItemSettings().setMaterial(Material.DIRT).setMinAmount(1).setMaxAmount(3).setProbability(0))
                .addItem(relic);
        for (ItemStack it : custom.pickItems(27, new Random(7)).values()) {
            // DIRT has probability 0, so every picked item must be the relic.
            assertEquals(Material.GOLDEN_APPLE, it.getType());
            // Minimum and maximum amount are both 2, so the amount is exactly 2.
            assertEquals(2, field(it, "amount"));
            assertEquals("Relic", it.getItemMeta().getDisplayName());
            // Only the sharpness entry survives, mapped to DAMAGE_ALL with its level 3.
            assertEquals(Collections.singletonMap(Enchantment.DAMAGE_ALL, 3), field(it, "enchantments"));
        }
    }
}
