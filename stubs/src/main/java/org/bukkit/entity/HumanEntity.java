// Stand-in for the Bukkit API's HumanEntity (host): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity, InventoryHolder {
    PlayerInventory getInventory();
    void openInventory(Inventory inventory);
    void closeInventory();
}
