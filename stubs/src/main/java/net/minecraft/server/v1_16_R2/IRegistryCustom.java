// Stand-in for the server internals' IRegistryCustom (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.HashMap;
import java.util.Map;

public class IRegistryCustom {
    private final Map<ResourceKey<?>, IRegistryWritable<?>> registries = new HashMap<>();
    /**
     * Holds only the biome registry; the server holds every worldgen registry.
     */
    public IRegistryCustom() { registries.put(IRegistry.ay, new IRegistryWritable<>(BiomeBase::create)); }
    @SuppressWarnings("unchecked")
    public <E> IRegistryWritable<E> b(ResourceKey<? extends IRegistry<E>> key) {
        IRegistryWritable<?> r = registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (IRegistryWritable<E>) r;
    }
}
