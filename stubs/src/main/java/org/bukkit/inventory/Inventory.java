// Stand-in for the Bukkit API's Inventory (host): only what the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
}
