// Stand-in for the server internals' (1.17) MinecraftKey (host): only what the plug-in calls.
package net.minecraft.resources;

import java.util.Locale;

public class MinecraftKey {
    private final String namespace;
    private final String key;

    public MinecraftKey(String id) {
        final int colon = id.indexOf(':');
        // Lowercases both parts; the server's key rejects uppercase or invalid characters with an
        // exception.
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon).toLowerCase(Locale.ROOT);
        this.key = (colon < 0 ? id : id.substring(colon + 1)).toLowerCase(Locale.ROOT);
    }

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }
    @Override public boolean equals(Object o) { return o instanceof MinecraftKey && ((MinecraftKey) o).namespace.equals(namespace) && ((MinecraftKey) o).key.equals(key); }
    @Override public int hashCode() { return namespace.hashCode() * 31 + key.hashCode(); }
    @Override public String toString() { return namespace + ":" + key; }
}
