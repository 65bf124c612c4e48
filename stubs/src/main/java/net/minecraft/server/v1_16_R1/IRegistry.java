// Stand-in for the server internals' IRegistry (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class IRegistry<T> {
    public static final IRegistry<BiomeBase> BIOME = new IRegistry<>(IRegistry::biome);
    public static final IRegistry<WorldGenerator<?>> FEATURE = new IRegistry<>(null);
    public static final IRegistry<StructureGenerator<?>> STRUCTURE_FEATURE = new IRegistry<>(null);

    private final List<T> byId = new ArrayList<>();
    private final Map<MinecraftKey, T> byKey = new HashMap<>();
    private final Map<T, MinecraftKey> keys = new HashMap<>();
    private final Function<MinecraftKey, T> factory;

    private IRegistry(Function<MinecraftKey, T> factory) { this.factory = factory; }

    /**
     * The server's registry never creates entries on lookup and holds only biomes registered up
     * front; here any key yields a biome whose depth follows words in its name.
     */
    private static BiomeBase biome(MinecraftKey key) {
        String k = key.getKey();
        BiomeBase.a builder = new BiomeBase.a().key(k).depth(k.contains("ocean") ? -1.0F : k.contains("river") ? -0.5F : k.contains("mountain") || k.contains("hills") ? 0.45F : 0.1F);
        return k.contains("river") ? new BiomeRiver(builder) : new BiomeBase(builder);
    }

    public synchronized <V extends T> V register(MinecraftKey key, V value) { byId.add(value); byKey.put(key, value); keys.put(value, key); return value; }
    /** The entry of a key; biomes are registered on first lookup. */
    public synchronized T get(MinecraftKey key) { T v = byKey.get(key); return v != null || factory == null ? v : register(key, factory.apply(key)); }
    public synchronized T fromId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    public synchronized int a(T value) { return byId.indexOf(value); }
    public synchronized MinecraftKey getKey(T value) { return keys.get(value); }
}
