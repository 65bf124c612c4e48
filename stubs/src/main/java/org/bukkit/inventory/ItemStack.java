// Stand-in for the Bukkit API's ItemStack (host): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
    public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; this.durability = damage; }
    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Never null here, even for air, where Bukkit returns null.
     */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta.Simple() : meta.clone(); }
    /**
     * Always true; Bukkit returns false when the meta does not suit the item type.
     */
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); return true; }
    public boolean hasItemMeta() { return meta != null; }
    public void addUnsafeEnchantment(Enchantment ench, int level) {
        if (ench == null) throw new IllegalArgumentException("Cannot add null enchantment");
        enchantments.put(ench, level);
    }
    @Override public ItemStack clone() {
        ItemStack s = new ItemStack(type, amount, durability);
        s.meta = meta == null ? null : meta.clone();
        s.enchantments.putAll(enchantments);
        return s;
    }
    @Override public String toString() { return "ItemStack{" + type + " x " + amount + "}"; }
}
