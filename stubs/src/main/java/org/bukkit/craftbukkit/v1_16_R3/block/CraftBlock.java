// Stand-in for CraftBukkit's (v1_16_R3) CraftBlock (host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R3.block;

import java.util.Locale;
import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.IRegistry;
import net.minecraft.server.v1_16_R3.MinecraftKey;
import org.bukkit.block.Biome;

public class CraftBlock {
    public static BiomeBase biomeToBiomeBase(IRegistry<BiomeBase> registry, Biome biome) {
        return biome == null ? null : registry.get(new MinecraftKey(biome.getKey().toString()));
    }

    public static Biome biomeBaseToBiome(IRegistry<BiomeBase> registry, BiomeBase base) {
        final MinecraftKey key = base == null ? null : registry.getKey(base);
        return key == null ? null : Biome.valueOf(key.getKey().toUpperCase(Locale.ROOT));
    }
}
