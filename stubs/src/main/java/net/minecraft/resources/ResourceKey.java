// Stand-in for the server internals' (1.17) ResourceKey (host): only what the plug-in calls.
package net.minecraft.resources;

/**
 * Carries no registry name here.
 */
public class ResourceKey<T> {
    private final MinecraftKey location;
    public ResourceKey(MinecraftKey location) { this.location = location; }
    public MinecraftKey a() { return location; }
    @Override public boolean equals(Object o) { return o instanceof ResourceKey && ((ResourceKey<?>) o).location.equals(location); }
    @Override public int hashCode() { return location.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + location + "]"; }
}
