// Stand-in for the server internals' (v1_16_R3) ResourceKey (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class ResourceKey<T> {
    private final MinecraftKey location;
    public ResourceKey(MinecraftKey location) { this.location = location; }
    public MinecraftKey a() { return location; }
    /**
     * Leaves out the registry name the server prints.
     */
    @Override public String toString() { return "ResourceKey[" + location + "]"; }
}
