/*
 * Fills a chest with loot as a scheduled task. It keeps the world, the block coordinates, a loot
 * table and a random source. When run, it checks that the block is still a chest, asks the loot
 * table for a slot-to-item map sized to the chest's inventory, and writes each entry into that
 * inventory.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.CustomWorld;
import com.bravimex.epicworldgenerator.LootTable;

import java.util.Map;
import java.util.Random;

import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

final class ChestFiller
extends BukkitRunnable {
    private final CustomWorld context;
    private final int chestX;
    private final int chestY;
    private final int chestZ;
    private final LootTable lootTable;
    private final Random random;

    public ChestFiller(CustomWorld context, int x, int y, int z, LootTable lootTable, Random random) {
        this.context = context;
        this.chestX = x;
        this.chestY = y;
        this.chestZ = z;
        this.lootTable = lootTable;
        this.random = random;
    }

    public void run() {
        // Returns with no effect if the block at these coordinates is not a chest when the task
        // runs.
        if (!(this.context.getBukkitWorld().getBlockAt(this.chestX, this.chestY, this.chestZ).getState() instanceof Chest)) return;
        Chest chest = (Chest)this.context.getBukkitWorld().getBlockAt(this.chestX, this.chestY, this.chestZ).getState();
        int slots = chest.getBlockInventory().getSize();
        // The slot count is the inventory size, so the loot table can choose which slot indices to
        // fill.
        Map<Integer, ItemStack> inv = this.lootTable.generateLoot(slots, this.random);
        for (Map.Entry<Integer, ItemStack> e : inv.entrySet()) {
            chest.getBlockInventory().setItem(e.getKey(), e.getValue());
        }
    }
}
