// Stand-in for CraftBukkit's (v1_16_R3) CraftNamespacedKey (host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R3.util;

import org.bukkit.NamespacedKey;

public final class CraftNamespacedKey {
    private CraftNamespacedKey() { }

    /** Parses "namespace:key", or "key" in the minecraft namespace; null for an empty string. */
    public static NamespacedKey fromString(String string) {
        if (string == null || string.isEmpty()) return null;
        final int colon = string.indexOf(':');
        return colon < 0 ? NamespacedKey.minecraft(string) : new NamespacedKey(string.substring(0, colon), string.substring(colon + 1));
    }
}
