// Stand-in for the server internals' (1.17) IRegistry (host): only what the plug-in calls.
package net.minecraft.core;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import java.util.Optional;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;
import net.minecraft.world.level.levelgen.feature.WorldGenerator;

public class IRegistry<T> {
    public static final ResourceKey<IRegistry<BiomeBase>> aO = new ResourceKey<>(new MinecraftKey("worldgen/biome"));
    public static final ResourceKey<IRegistry<WorldGenerator<?>>> aK = new ResourceKey<>(new MinecraftKey("worldgen/configured_feature"));
    public static final ResourceKey<IRegistry<StructureGenerator<?>>> aV = new ResourceKey<>(new MinecraftKey("worldgen/structure_feature"));
    /**
     * These registries start empty, unlike the game's built-in registries, which are filled at
     * startup.
     */
    public static final IRegistryWritable<WorldGenerator<?>> aU = new IRegistryWritable<>();
    public static final IRegistryWritable<StructureGenerator<?>> aW = new IRegistryWritable<>();

    protected final BiMap<MinecraftKey, T> entries = HashBiMap.create();

    public synchronized T get(MinecraftKey key) { return entries.get(key); }
    public synchronized MinecraftKey getKey(T value) { return entries.inverse().get(value); }

    /** The resource key of a registered value. */
    public synchronized Optional<ResourceKey<T>> c(T value) {
        final MinecraftKey key = entries.inverse().get(value);
        return key == null ? Optional.empty() : Optional.of(new ResourceKey<>(key));
    }
}
