// Stand-in for the Bukkit API's PlayerInventory (host): only what the plug-in calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
}
