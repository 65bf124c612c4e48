// Stand-in for the server internals' MinecraftKey (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class MinecraftKey {
    private final String namespace, key;
    /**
     * Any characters pass; the server throws on an invalid key.
     */
    public MinecraftKey(String id) { int i = id.indexOf(':'); namespace = i < 0 ? "minecraft" : id.substring(0, i); key = i < 0 ? id : id.substring(i + 1); }
    public String getKey() { return key; }
    @Override public boolean equals(Object o) { return o instanceof MinecraftKey && o.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return namespace + ":" + key; }
}
