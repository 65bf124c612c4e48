package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.generator;

import com.bravimex.epicworldgenerator.BiomeSource2;

import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.IRegistry;
import net.minecraft.server.v1_16_R3.WorldChunkManager;

import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlock;

/**
 * The server's biome source for a plug-in world: it answers with the native biome of the plug-in's
 * biome at the asked position.
 */
public final class BiomeChunkManager extends WorldChunkManager {

    private final BiomeSource2 biomeSource;
    private final IRegistry<BiomeBase> biomeRegistry;

    public BiomeChunkManager(BiomeSource2 biomeSource, IRegistry<BiomeBase> biomeRegistry) {
        this.biomeSource = biomeSource;
        this.biomeRegistry = biomeRegistry;
    }

    public BiomeSource2 getBiomeSource() {
        return biomeSource;
    }

    // x, y and z are in 4-block cells.
    @Override
    public BiomeBase getBiome(int x, int y, int z) {
        // Shifting by 2 turns cells into block coordinates, for example cell 5 becomes block 20; y
        // is not used, so a whole column has one biome.
        return CraftBlock.biomeToBiomeBase(biomeRegistry, biomeSource.getBiome(x << 2, z << 2).getBiomeSettings().getNativeBiome());
    }
}
