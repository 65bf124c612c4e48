// Stand-in for the server internals' ResourceKey (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class ResourceKey<T> {
    private final MinecraftKey registry, location;
    private ResourceKey(MinecraftKey registry, MinecraftKey location) { this.registry = registry; this.location = location; }
    public static <T> ResourceKey<IRegistry<T>> a(MinecraftKey registry) { return new ResourceKey<>(new MinecraftKey("root"), registry); }
    /**
     * Compares by value here; the server interns keys and compares them by identity.
     */
    @Override public boolean equals(Object o) { return o instanceof ResourceKey && ((ResourceKey<?>) o).registry.equals(registry) && ((ResourceKey<?>) o).location.equals(location); }
    @Override public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
