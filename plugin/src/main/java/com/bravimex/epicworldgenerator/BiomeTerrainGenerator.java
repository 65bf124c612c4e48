/*
 * Builds a terrain feature around a native biome generator. The constructor picks the generator
 * once: either a bridge wrapper for a differing native biome, or the biome's own resolved native
 * biome. computeHeight scales the native height by the blend and lays stone beneath it, and
 * generateTerrain hands air filling to the same generator.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class BiomeTerrainGenerator extends TerrainFeature {
    private final BiomeChunkGenerator generator;

    public BiomeTerrainGenerator(Biome2 biome, BiomeContext context) {
        super(biome, context);
        // A wrapper is built only when the settings name a native biome whose name differs,
        // ignoring case, from context.name; a missing native biome or a matching name takes the
        // other branch.
        if (biome.getBiomeSettings().getNativeBiome() != null && !biome.getBiomeSettings().getNativeBiome().toString().equalsIgnoreCase(context.name)) {
            this.generator = EpicWorldGenerator.getNativeBridge().createBiomeWrapper(biome, Biome.valueOf(context.name));
        } else {
            Biome bukkitBiome;
            try {
                bukkitBiome = Biome.valueOf(context.name);
            } catch (Exception e) {
                // When context.name is not a Bukkit Biome constant, valueOf throws and the bridge
                // looks the biome up by name. context.name is then overwritten with that biome's
                // constant name, which changes the shared context for later readers.
                bukkitBiome = EpicWorldGenerator.getNativeBridge().getBiomeByName(context.name);
                context.name = bukkitBiome.toString();
            }

            this.generator = biome.resolveNativeBiome(bukkitBiome);
        }

    }

    @Override
    public float computeHeight(int x, int z, float value, float blend, float extra, GenerationContext2 provider, PerlinNoise region, NativeChunk chunk) {
        // The blend factor blend*blend*0.5+0.5 runs from 0.5 at blend 0 to 1.0 at blend 1; for
        // example, blend 0.5 gives 0.625, so the native height is multiplied by 0.625.
        float height = this.generator.getNativeHeight(region, provider, x, z, value, blend, extra) * (blend * blend * 0.5F + 0.5F);
        // x - (x >> 4 << 4) is x modulo 16 with a non-negative result even for negative x: for x =
        // -3, -3 >> 4 is -1, shifted back gives -16, and -3 - (-16) = 13.
        int localX = x - (x >> 4 << 4);
        int localZ = z - (z >> 4 << 4);

        // Fill up to 30 blocks below the surface with stone
        for(int y = (int)Math.max(0.0F, height); y > height - 30.0F && y > 0; --y) {
            // The loop starts at the height truncated and clamped to 0 and stops before y = 0, so
            // y = 0 is never written and a height at or below 0 places nothing.
            chunk.setBlock(localX, y, localZ, Material.STONE);
        }

        return height;
    }

    @Override
    public void generateTerrain(NativeChunk chunk, int x, int y, int z, int chunkX, int chunkZ, GenerationContext2 provider, PerlinNoise region, float blend) {
        this.generator.fillAir(chunk, provider, region, x, y, z, chunkX, chunkZ);
    }
}
