// Stand-in for the server internals' (1.17) IRegistryCustom (host): only what the plug-in calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class IRegistryCustom {
    private final Map<ResourceKey<?>, IRegistryWritable<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <E> IRegistryWritable<E> b(ResourceKey<? extends IRegistry<E>> key) {
        // Unknown keys get a new empty registry; the game throws instead.
        return (IRegistryWritable<E>) registries.computeIfAbsent(key, k -> new IRegistryWritable<E>());
    }

    public <E> IRegistry<E> d(ResourceKey<? extends IRegistry<E>> key) { return b(key); }
}
