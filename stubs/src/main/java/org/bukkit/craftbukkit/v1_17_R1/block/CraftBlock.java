// Stand-in for CraftBukkit's (v1_17_R1) CraftBlock (host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_17_R1.block;

import java.util.Locale;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.core.IRegistry;
import net.minecraft.resources.MinecraftKey;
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
