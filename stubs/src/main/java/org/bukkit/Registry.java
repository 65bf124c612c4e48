// Stand-in for the Bukkit API's Registry (host): only what the plug-in calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Biome;

public interface Registry<T extends Keyed> {
    Registry<Biome> BIOME = new SimpleRegistry<>(Biome.class);

    T get(NamespacedKey key);

    final class SimpleRegistry<T extends Enum<T> & Keyed> implements Registry<T> {
        private final Map<NamespacedKey, T> map = new HashMap<>();
        SimpleRegistry(Class<T> type) { for (T t : type.getEnumConstants()) map.put(t.getKey(), t); }
        @Override public T get(NamespacedKey key) { return map.get(key); }
    }
}
