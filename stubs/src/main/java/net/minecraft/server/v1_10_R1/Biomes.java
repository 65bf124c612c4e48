// Stand-in for Minecraft server's Biomes (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import org.bukkit.block.Biome;

public class Biomes {
    public static final BiomeBase a = BiomeBase.of(Biome.OCEAN), z = BiomeBase.of(Biome.DEEP_OCEAN), i = BiomeBase.of(Biome.RIVER),
            l = BiomeBase.of(Biome.FROZEN_OCEAN), m = BiomeBase.of(Biome.FROZEN_RIVER), d = BiomeBase.of(Biome.DESERT),
            s = BiomeBase.of(Biome.DESERT_HILLS), w = BiomeBase.of(Biome.JUNGLE), x = BiomeBase.of(Biome.JUNGLE_HILLS),
            h = BiomeBase.of(Biome.SWAMP), n = BiomeBase.of(Biome.SNOWY_TUNDRA), F = BiomeBase.of(Biome.SNOWY_TAIGA);
}
