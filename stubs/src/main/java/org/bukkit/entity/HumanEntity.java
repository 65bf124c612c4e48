// Stand-in for the Bukkit API's HumanEntity (host): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity extends Entity {
    void openInventory(Inventory inventory);
    void closeInventory();
}
