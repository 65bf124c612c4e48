/*
 * Holds the Jungle settings: custom terrain type, forest biome type and overlay style, with jungle
 * hills as the only native biome. initialize turns on fossils and jungle temples, raises the
 * per-chunk object cap, and sets the leaves block. The biome name is built once in the static
 * initializer by XOR with a repeating five-value key.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

class Jungle$1 extends BiomeSettings {
    final Jungle outer;
    private static final String biomeName;

    Jungle$1(Jungle jungle) {
        this.outer = jungle;
    }

    @Override
    public String getBiomeName() {
        return biomeName;
    }

    public EpicBiomeSettings.EpicTerrainType getTerrainType() {
        return EpicBiomeSettings.EpicTerrainType.CUSTOM;
    }

    @Override
    public EpicBiomes.EpicBiomeType getBiomeType() {
        return EpicBiomes.EpicBiomeType.FOREST;
    }

    @Override
    public BiomeOverlay.EpicOverlayStyle getOverlayStyle() {
        return BiomeOverlay.EpicOverlayStyle.FOREST;
    }

    @Override
    public List<NativeBiomeSetting> getNativeBiomes() {
        // Jungle hills at weight 1.0 is the only native biome.
        return Arrays.asList(new NativeBiomeSetting(Biome.JUNGLE_HILLS, 1.0D));
    }

    @Override
    public void initialize() {
        this.useFossils = true;
        this.useJungleTemples = true;
        // Adds two to whatever value the field holds when initialize runs, so 5 becomes 7, and
        // each repeated call raises it again.
        this.maxEWGObjectsPerChunk += 2;
        this.overlaySettings.leavesBlock = new EpicBlock(Material.LEAVES, 3, 0.3F, 0.6F);
    }

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR each character with a repeating five-value key
        while (index < chars.length) {
            int mask;
            // index % 5 picks the key position, so index 6 uses the position-1 value.
            switch (index % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 91;
                    break;
                case 3:
                    mask = 24;
                    break;
                default:
                    mask = 50;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        // Interned, so equal names share one String instance.
        biomeName = new String(chars).intern();
    }
}
