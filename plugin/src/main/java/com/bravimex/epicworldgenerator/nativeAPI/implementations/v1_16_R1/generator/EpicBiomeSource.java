package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.Biome2;
import com.bravimex.epicworldgenerator.BiomeSource2;

import java.util.ArrayList;

import net.minecraft.server.v1_16_R1.BiomeBase;
import net.minecraft.server.v1_16_R1.WorldChunkManager;

import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;

/**
 * Server biome source over the plug-in's biome source: each position reports the native biome of
 * the custom biome placed there.
 */
public final class EpicBiomeSource extends WorldChunkManager {

    private final BiomeSource2 biomeSource;

    public EpicBiomeSource(BiomeSource2 biomeSource) {
        super(new ArrayList<>());
        this.biomeSource = biomeSource;
    }

    public BiomeSource2 getBiomeSource() {
        return biomeSource;
    }

    /**
     * Native biome at block coordinates x, z.
     */
    public BiomeBase getBiome(int x, int z, boolean unused) {
        Biome2 biome = biomeSource.getBiome(x, z);
        return CraftBlock.biomeToBiomeBase(biome.getBiomeSettings().getNativeBiome());
    }

    /**
     * The server passes quarter-resolution coordinates, and shifting by 2 turns them into block
     * coordinates, for example x = 5 becomes 20. The y value is not read.
     */
    @Override
    public BiomeBase getBiome(int x, int y, int z) {
        return getBiome(x << 2, z << 2, false);
    }
}
