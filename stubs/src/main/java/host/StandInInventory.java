// Stand-in for the host's inventories behind the Bukkit API's Inventory: slots and the title shown to a viewer.
package host;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public StandInInventory(InventoryHolder holder, int size, String title) { this.holder = holder; this.items = new ItemStack[size]; this.title = title; }
    public String getTitle() { return title; }
    public InventoryHolder getHolder() { return holder; }
    @Override public int getSize() { return items.length; }
    @Override public ItemStack getItem(int i) { return items[i]; }
    @Override public void setItem(int i, ItemStack item) { items[i] = item == null || item.getType() == Material.AIR ? null : item; }
}
