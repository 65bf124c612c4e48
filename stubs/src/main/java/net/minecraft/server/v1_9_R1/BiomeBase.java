// Stand-in for Minecraft server's BiomeBase (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;

/**
 * Numbers biomes in Bukkit enum order, not by the server's fixed biome ids.
 */
public class BiomeBase {
    private static final Map<Integer, BiomeBase> byId = new HashMap<>();
    public static final RegistryID REGISTRY_ID = new RegistryID();
    private final int id;

    static {
        int id = 0;
        for (Biome biome : Biome.values()) {
            BiomeBase base = new BiomeBase(id++);
            byId.put(base.id, base);
            REGISTRY_ID.map.put(new MinecraftKey(biome.name().toLowerCase()), base);
        }
    }

    private BiomeBase(int id) {
        this.id = id;
    }

    public static int a(BiomeBase biome) {
        return biome == null ? -1 : biome.id;
    }

    public static BiomeBase getBiome(int id) {
        return byId.get(id);
    }

    public static class RegistryID {
        private final Map<MinecraftKey, BiomeBase> map = new HashMap<>();

        public BiomeBase get(MinecraftKey key) {
            return map.get(key);
        }
    }
}
