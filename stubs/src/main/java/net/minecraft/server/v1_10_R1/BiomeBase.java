// Stand-in for Minecraft server's BiomeBase (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;

public class BiomeBase {
    private static final Map<Integer, BiomeBase> byId = new HashMap<>();
    public static final RegistryID REGISTRY_ID = new RegistryID();
    private static final Map<Biome, BiomeBase> byBiome = new HashMap<>();
    private final int id;
    private final String name;

    static {
        // Ids follow the order of Bukkit's Biome enum, and keys are its lowercased names; the
        // server registers each biome under its own fixed id and vanilla key.
        int id = 0;
        for (Biome biome : Biome.values()) {
            BiomeBase base = new BiomeBase(id++, biome.name().toLowerCase());
            byId.put(base.id, base);
            byBiome.put(biome, base);
            REGISTRY_ID.map.put(new MinecraftKey(biome.name().toLowerCase()), base);
        }
    }

    private BiomeBase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    static BiomeBase of(Biome biome) {
        return byBiome.get(biome);
    }

    public String b() {
        return name;
    }

    public static int a(BiomeBase biome) {
        return biome == null ? -1 : biome.id;
    }

    static int count() {
        return byId.size();
    }

    public static BiomeBase getBiome(int id) {
        return byId.get(id);
    }

    public static class BiomeMeta {
        public final Class<?> entity;
        public final int weight, min, max;

        public BiomeMeta(Class<?> entity, int weight, int min, int max) {
            this.entity = entity;
            this.weight = weight;
            this.min = min;
            this.max = max;
        }
    }

    public static class RegistryID {
        private final Map<MinecraftKey, BiomeBase> map = new HashMap<>();

        public BiomeBase get(MinecraftKey key) {
            return map.get(key);
        }
    }
}
