// Stand-in for the Bukkit API's NamespacedKey (host): only what the plug-in calls.
package org.bukkit;

import java.util.Locale;

public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";
    private final String namespace, key;
    /**
     * This stub lowercases and accepts any text, unlike Bukkit's constructor, which rejects
     * invalid characters, uppercase included.
     */
    public NamespacedKey(String namespace, String key) { this.namespace = namespace.toLowerCase(Locale.ROOT); this.key = key.toLowerCase(Locale.ROOT); }
    public static NamespacedKey minecraft(String key) { return new NamespacedKey(MINECRAFT, key); }
    public String getKey() { return key; }
    @Override public boolean equals(Object o) { return o instanceof NamespacedKey && ((NamespacedKey) o).namespace.equals(namespace) && ((NamespacedKey) o).key.equals(key); }
    @Override public int hashCode() { return namespace.hashCode() * 31 + key.hashCode(); }
    @Override public String toString() { return namespace + ":" + key; }
}
