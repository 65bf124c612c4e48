// Stand-in for the server internals' (v1_16_R3) IRegistryCustom (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.HashMap;
import java.util.Map;

public class IRegistryCustom {
    private final Map<ResourceKey<?>, IRegistryWritable<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <E> IRegistryWritable<E> b(ResourceKey<? extends IRegistry<E>> key) {
        // Unknown keys get an empty registry; the server throws.
        return (IRegistryWritable<E>) registries.computeIfAbsent(key, k -> new IRegistryWritable<E>());
    }
}
