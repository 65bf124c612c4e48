// Stand-in for the server internals' IRegistry (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class IRegistry<T> {
    public static final ResourceKey<IRegistry<BiomeBase>> ay = ResourceKey.a(new MinecraftKey("worldgen/biome"));
    /**
     * Nothing is registered in these here, so lookups of vanilla features give null.
     */
    public static final IRegistry<WorldGenerator<?>> FEATURE = new IRegistry<>(null);
    public static final IRegistry<StructureGenerator<?>> STRUCTURE_FEATURE = new IRegistry<>(null);

    private final List<T> byId = new ArrayList<>();
    private final Map<MinecraftKey, T> byKey = new HashMap<>();
    private final Map<T, MinecraftKey> keys = new HashMap<>();
    /**
     * Server registries never add entries on lookup; here a non-null factory does.
     */
    private final Function<MinecraftKey, T> factory;

    IRegistry(Function<MinecraftKey, T> factory) { this.factory = factory; }

    public synchronized <V extends T> V register(MinecraftKey key, V value) { byId.add(value); byKey.put(key, value); keys.put(value, key); return value; }
    /** The entry of a key; registries with a factory register unknown keys on first lookup. */
    public synchronized T get(MinecraftKey key) { T v = byKey.get(key); return v != null || factory == null ? v : register(key, factory.apply(key)); }
    public synchronized T fromId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    public synchronized int a(T value) { return byId.indexOf(value); }
    public synchronized MinecraftKey getKey(T value) { return keys.get(value); }
}
