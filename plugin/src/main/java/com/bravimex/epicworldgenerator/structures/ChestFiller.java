/*
 * Fills a chest's inventory with loot as a Bukkit task, so the filling happens when the scheduler
 * runs it rather than at construction. The constructor only stores the world, block position, loot
 * table and random source, and run uses all of them together.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.LootTable;
import com.bravimex.epicworldgenerator.EpicWorld;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public final class ChestFiller extends BukkitRunnable {
   private final EpicWorld world;
   private final int posX;
   private final int posY;
   private final int posZ;
   private final LootTable chestTable;
   private final Random random;

    public ChestFiller(EpicWorld world, int posX, int posY, int posZ, LootTable chestTable, Random random) {
        this.world = world;
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.chestTable = chestTable;
        this.random = random;
    }

   public void run() {
      // If the block at the stored position is not a chest when the task runs, nothing happens.
      // The state is then fetched a second time to cast it.
      if (this.world.getBukkitWorld().getBlockAt(this.posX, this.posY, this.posZ).getState() instanceof Chest) {
         Chest chest = (Chest)this.world.getBukkitWorld().getBlockAt(this.posX, this.posY, this.posZ).getState();
         int slots = chest.getBlockInventory().getSize();
         // pickItems receives the inventory size and returns a map from slot index to item. Each
         // pair is written into the block inventory, replacing whatever that slot held.
         Iterator entries = this.chestTable.pickItems(slots, this.random).entrySet().iterator();

         while (entries.hasNext()) {
            Map.Entry<Integer, ItemStack> entry = (Map.Entry)entries.next();
                    chest.getBlockInventory().setItem(entry.getKey(), entry.getValue());
         }
      }

   }
}
