// Stand-in for CraftBukkit's CraftBlock (v1_16_R2): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R2.block;

import java.util.Locale;
import net.minecraft.server.v1_16_R2.BiomeBase;
import net.minecraft.server.v1_16_R2.IRegistry;
import net.minecraft.server.v1_16_R2.MinecraftKey;
import org.bukkit.block.Biome;

public class CraftBlock {
    public static BiomeBase biomeToBiomeBase(IRegistry<BiomeBase> registry, Biome biome) { return biome == null ? null : registry.get(new MinecraftKey(biome.name().toLowerCase(Locale.ROOT))); }
    public static Biome biomeBaseToBiome(IRegistry<BiomeBase> registry, BiomeBase base) {
        MinecraftKey key = base == null ? null : registry.getKey(base);
        if (key == null) return null;
        try { return Biome.valueOf(key.getKey().toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException e) { return null; }
    }
}
