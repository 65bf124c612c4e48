package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import com.bravimex.epicworldgenerator.BiomeSource2;

import net.minecraft.core.IRegistry;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.biome.WorldChunkManager;

import org.bukkit.craftbukkit.v1_17_R1.block.CraftBlock;

/**
 * The server's biome source for a plug-in world: it answers with the native biome of the plug-in's
 * biome at the asked position.
 */
public final class GeneratorHolder extends WorldChunkManager {

    private final BiomeSource2 biomeSource;
    private final IRegistry<BiomeBase> biomeRegistry;

    public GeneratorHolder(BiomeSource2 biomeSource, IRegistry<BiomeBase> biomeRegistry) {
        this.biomeSource = biomeSource;
        this.biomeRegistry = biomeRegistry;
    }

    public BiomeSource2 getBiomeSource() {
        return biomeSource;
    }

    // x, y and z are in 4-block cells.
    @Override
    public BiomeBase getBiome(int x, int y, int z) {
        // Shifting by 2 turns a cell into a block coordinate, so cell 10 becomes block 40. y is
        // ignored, which means the biome never changes with height.
        return CraftBlock.biomeToBiomeBase(biomeRegistry, biomeSource.getBiome(x << 2, z << 2).getBiomeSettings().getNativeBiome());
    }
}
