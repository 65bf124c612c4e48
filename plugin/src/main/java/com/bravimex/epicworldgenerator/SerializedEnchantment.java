/*
 * Serializable holder for an enchantment and its level. Only the key name and level are
 * serialized, and the Bukkit object is looked up again on first use.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public final class SerializedEnchantment implements Serializable {

    public String enchantment;

    public int level;

    /**
     * Transient, so it is null after deserialization until getBukkitEnchantment fills it.
     */
    public transient Enchantment bukkitEnchantment;

    public SerializedEnchantment() {
    }

    public SerializedEnchantment(final Enchantment bukkitEnchantment, final int level) {
        this.bukkitEnchantment = bukkitEnchantment;
        // Only the key part is stored, not the namespace, and the lookup rebuilds it under the
        // minecraft namespace.
        this.enchantment = bukkitEnchantment.getKey().getKey();
        this.level = level;
    }

    public Enchantment getBukkitEnchantment() {
        if (this.bukkitEnchantment == null) {
            // Enchantment.getByKey returns null for an unknown key, so this getter can return
            // null.
            this.bukkitEnchantment = Enchantment
                    .getByKey(NamespacedKey.minecraft(this.enchantment));
        }
        return this.bukkitEnchantment;
    }

    /**
     * Walks the string from its last character toward the first in pairs. The later character of
     * each pair is XORed with one key and the earlier with another; an odd length leaves index 0
     * using the first key.
     */
    public static String decrypt(final String message) {
        final char[] chars = new char[message.length()];
        final int a = 3 ^ 5, lineLength = (3 << 2) ^ 1, upperLength = (a << 3) ^ 3, bottomLength = a << 4;
        for (int i = chars.length - 1; i >= 0; i--) {
            int aChar = message.charAt(i), b = bottomLength ^ lineLength;
            aChar ^= upperLength;
            chars[i] = (char) aChar;
            if (--i < 0) {
                break;
            }
            aChar = message.charAt(i);
            aChar ^= b;
            chars[i] = (char) aChar;
        }
        return new String(chars);
    }
}
