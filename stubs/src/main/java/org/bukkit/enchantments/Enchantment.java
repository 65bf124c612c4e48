// Stand-in for the Bukkit API's Enchantment (host): only the enchantments and members the plug-in uses.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
    public static final Enchantment DAMAGE_ALL = new Enchantment(NamespacedKey.minecraft("sharpness"));
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(NamespacedKey.minecraft("protection"));

    private final NamespacedKey key;
    /**
     * Each new instance registers itself for getByKey; Bukkit registers only through
     * registerEnchantment.
     */
    protected Enchantment(NamespacedKey key) { this.key = key; BY_KEY.put(key, this); }
    public NamespacedKey getKey() { return key; }
    public static Enchantment getByKey(NamespacedKey key) { return BY_KEY.get(key); }
    @Override public String toString() { return "Enchantment[" + key + "]"; }
}
