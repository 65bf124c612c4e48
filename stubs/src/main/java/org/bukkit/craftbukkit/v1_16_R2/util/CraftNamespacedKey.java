// Stand-in for CraftBukkit's CraftNamespacedKey (v1_16_R2): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R2.util;

import org.bukkit.NamespacedKey;

public class CraftNamespacedKey {
    /** Parses "namespace:key"; a plain key gets the minecraft namespace. */
    public static NamespacedKey fromString(String s) {
        int i = s.indexOf(':');
        return i < 0 ? NamespacedKey.minecraft(s) : new NamespacedKey(s.substring(0, i), s.substring(i + 1));
    }
}
