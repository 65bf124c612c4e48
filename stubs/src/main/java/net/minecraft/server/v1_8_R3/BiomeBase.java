// Stand-in for Minecraft server's BiomeBase (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Biome;

/**
 * Numbers biomes in Bukkit enum order and names them from enum constants, not by the server's
 * fixed biome ids.
 */
public class BiomeBase {
    private static final Map<Integer, BiomeBase> byId = new HashMap<>();
    public static final Map<String, BiomeBase> o = new LinkedHashMap<>();
    public static final BiomeBase ICE_PLAINS, MEGA_TAIGA, DESERT, DESERT_HILLS, JUNGLE, JUNGLE_HILLS, SWAMPLAND;
    public final int id;

    static {
        int id = 0;
        for (Biome biome : Biome.values()) {
            BiomeBase base = new BiomeBase(id++);
            byId.put(base.id, base);
            o.put(biome.name().replace('_', ' ').toLowerCase(), base);
        }
        ICE_PLAINS = o.get("ice plains");
        MEGA_TAIGA = o.get("mega taiga");
        DESERT = o.get("desert");
        DESERT_HILLS = o.get("desert hills");
        JUNGLE = o.get("jungle");
        JUNGLE_HILLS = o.get("jungle hills");
        SWAMPLAND = o.getOrDefault("swampland", o.get("swamp"));
    }

    private BiomeBase(int id) {
        this.id = id;
    }

    static int count() {
        return byId.size();
    }

    public static BiomeBase getBiome(int id) {
        return byId.get(id);
    }
}
