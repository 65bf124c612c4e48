// Stand-in for the host's inventories behind the Bukkit API's Inventory and PlayerInventory.
package host;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements Inventory, PlayerInventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;
    private int heldSlot;

    public StandInInventory(InventoryHolder holder, int size, String title) { this.holder = holder; this.items = new ItemStack[size]; this.title = title; }
    public String getTitle() { return title; }
    @Override public int getSize() { return items.length; }
    @Override public ItemStack getItem(int i) { return items[i]; }
    @Override public void setItem(int i, ItemStack item) { items[i] = item == null || item.getType() == Material.AIR ? null : item; }
    @Override public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        outer:
        for (int n = 0; n < add.length; n++) {
            for (int i = 0; i < items.length; i++) if (items[i] == null) { items[i] = add[n]; continue outer; }
            left.put(n, add[n]);
        }
        return left;
    }
    @Override public ItemStack[] getContents() { return Arrays.copyOf(items, items.length); }
    @Override public void clear() { Arrays.fill(items, null); }
    @Override public InventoryHolder getHolder() { return holder; }
    @Override public ItemStack getItemInMainHand() { ItemStack s = items[heldSlot]; return s == null ? new ItemStack(Material.AIR, 0) : s; }
    @Override public Iterator<ItemStack> iterator() { return Arrays.asList(items).iterator(); }
}
