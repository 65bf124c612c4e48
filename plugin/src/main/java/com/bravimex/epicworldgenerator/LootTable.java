/*
 * Fills a random number of distinct inventory slots, each with an item chosen by weighted roulette
 * over the added entries.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.inventory.ItemStack;

public final class LootTable implements Serializable {
    /**
     * Returns its argument unchanged.
     */
    public static String decode(String s) { return s; }
    private final int minNumberOfItems = 3;
    private final int maxNumberOfItems = 6;

    private final List<LootItemSettings> items = new ArrayList<>();

    public LootTable addItem(LootItemSettings item) {
        items.add(item);
        return this;
    }

    public HashMap<Integer, ItemStack> pickItems(int maxSlot, Random random) {
        int itemCount = minNumberOfItems;
        if (maxNumberOfItems - minNumberOfItems > 0)
            itemCount += random.nextInt(maxNumberOfItems - minNumberOfItems);

        List<Integer> slots = IntStream.rangeClosed(0, maxSlot - 1).boxed().collect(Collectors.toList());
        // Collections.shuffle without an argument uses its own randomness, so the slot order does
        // not follow the Random passed in.
        Collections.shuffle(slots);
        HashMap<Integer, ItemStack> result = new HashMap<>();
        // Each chosen slot is distinct; itemCount above maxSlot makes subList throw
        // IndexOutOfBoundsException.
        for (int i : slots.subList(0, itemCount)) {
            ItemStack item = pickItem(random);
            result.put(i, item);
        }

        return result;
    }

    private ItemStack pickItem(Random random) {
        double weightSum = items.stream().mapToDouble(e -> e.probability).sum();
        // The draw lies in [0, weightSum), and each entry owns a stretch of that range as wide as
        // its probability.
        double randWeight = random.nextDouble() * weightSum;

        double rangeStart = 0;
        for (var item : items) {
            rangeStart += item.probability;
            // With weights 1 and 3 the sum is 4; a draw of 2.5 passes 1 and stops at 4, picking
            // the second entry.
            if (rangeStart > randWeight) {
                return item.generate(random);
            }
        }
        // Reached when the list is empty or every weight is zero, and the null is then stored in
        // the result map.
        return null;
    }

    public int getMinNumberOfItems() {
        return minNumberOfItems;
    }

    public int getMaxNumberOfItems() {
        return maxNumberOfItems;
    }

    public List<LootItemSettings> getItems() {
        return items;
    }

    /**
     * Same alternating XOR walk from the end as the other helpers, but with its own pair of keys.
     */
    public static String decryptString(String s) {
        int unusedKey = 5 << 4 ^ 1;
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = (2 ^ 5) << 4 ^ 2 << 1;
        int index = length - 1;
        int firstKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
        // Decodes from the end, alternating between the two keys
        while (index >= 0) {
            chars[index] = (char) (s.charAt(index) ^ firstKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (s.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

}
