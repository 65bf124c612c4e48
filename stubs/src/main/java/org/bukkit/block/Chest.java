// Stand-in for the Bukkit API's Chest (host): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
    Inventory getBlockInventory();
}
