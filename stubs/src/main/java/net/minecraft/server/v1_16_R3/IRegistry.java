// Stand-in for the server internals' (v1_16_R3) IRegistry (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

public class IRegistry<T> {
    public static final ResourceKey<IRegistry<BiomeBase>> ay = new ResourceKey<>(new MinecraftKey("worldgen/biome"));
    public static final IRegistryWritable<StructureGenerator<?>> STRUCTURE_FEATURE = new IRegistryWritable<>();
    public static final IRegistryWritable<WorldGenerator<?>> FEATURE = new IRegistryWritable<>();

    protected final BiMap<MinecraftKey, T> entries = HashBiMap.create();

    public synchronized T get(MinecraftKey key) { return entries.get(key); }
    public synchronized MinecraftKey getKey(T value) { return entries.inverse().get(value); }
}
