// Stand-in for CraftBukkit's CraftBlock (v1_16_R1): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R1.block;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.IRegistry;
import net.minecraft.server.v1_16_R1.MinecraftKey;
import org.bukkit.block.Biome;

/**
 * CraftBukkit's CraftBlock implements Block; this one holds only the two static biome conversions.
 */
public class CraftBlock {
    public static BiomeBase biomeToBiomeBase(Biome biome) { return biome == null ? null : IRegistry.BIOME.get(new MinecraftKey(biome.name().toLowerCase(java.util.Locale.ROOT))); }
    public static Biome biomeBaseToBiome(BiomeBase base) {
        if (base == null) return null;
        MinecraftKey key = IRegistry.BIOME.getKey(base);
        try { return Biome.valueOf(key.getKey().toUpperCase(java.util.Locale.ROOT)); } catch (IllegalArgumentException e) { return null; }
    }
}
