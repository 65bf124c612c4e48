package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeSource2;

import java.util.ArrayList;

import net.minecraft.server.v1_16_R2.BiomeBase;
import net.minecraft.server.v1_16_R2.IRegistry;
import net.minecraft.server.v1_16_R2.WorldChunkManager;

import org.bukkit.craftbukkit.v1_16_R2.block.CraftBlock;

/**
 * Server biome source over the plug-in's biome source: each position reports the native biome of
 * the custom biome placed there, looked up in the world's biome registry.
 */
public final class BiomeSourceImpl extends WorldChunkManager {

    private final BiomeSource2 biomeSource;
    private final IRegistry<BiomeBase> biomeRegistry;

    public BiomeSourceImpl(BiomeSource2 biomeSource, IRegistry<BiomeBase> biomeRegistry) {
        // The base class gets an empty list of possible biomes; every biome this source reports
        // comes from getBiome below.
        super(new ArrayList<>());
        this.biomeSource = biomeSource;
        this.biomeRegistry = biomeRegistry;
    }

    public BiomeSource2 getBiomeSource() {
        return biomeSource;
    }

    @Override
    public BiomeBase getBiome(int x, int y, int z) {
        // Quarter-block coordinates: x << 2 is the block position.
        Biome2 biome = biomeSource.getBiome(x << 2, z << 2);
        // A null Biome2 from the plug-in source for a position fails here with
        // NullPointerException.
        return CraftBlock.biomeToBiomeBase(biomeRegistry, biome.getBiomeSettings().getNativeBiome());
    }
}
