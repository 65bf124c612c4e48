/*
 * Defines the Jungle biome by wiring four parts, each given this biome as its outer reference.
 * These are Jungle$1 as settings, a ScaledTerrainGenerator for terrain, Jungle$2 for structures,
 * and Jungle$0 for decoration objects. getName returns a name built once in the static initializer
 * by XOR with a repeating five-value key. Jungle$0 reads baseHeight through outer.biomeSettings
 * when it creates objects, so it sees the settings this biome holds at that time.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.generator.ScaledTerrainGenerator;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.structures.providers.DecoStructureProvider;
import com.bravimex.epicworldgenerator.structures.providers.StructureProvider;

public class Jungle extends EpicBiome {

    private static final String NAME;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR each character with a repeating five-value key
        while (index < chars.length) {
            int mask;
            // index % 5 picks the key position; positions 3 and 4 share the same value.
            switch (index % 5) {
                case 0:
                    mask = 3;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 103;
                    break;
                case 3:
                    mask = 10;
                    break;
                default:
                    mask = 10;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        // Interned, so equal names share one String instance.
        NAME = new String(chars).intern();
    }

    public Jungle(EpicWorld ewgWorld) {
        super(ewgWorld);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public BiomeSettings createSettings() {
        return new Jungle$1(this);
    }

    @Override
    public TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings) {
        // The biomeSettings argument is not used; the generator gets only this biome and fresh
        // base terrain settings.
        return new ScaledTerrainGenerator(this, new EpicBaseTerrainSettings(
                this));
    }

    @Override
    public StructureProvider createStructureProvider() {
        // Reads this.biomeSettings at call time, so the provider gets whatever settings object the
        // biome holds then.
        return new Jungle$2(this, this.ewgWorld, this.biomeSettings, this);
    }

    @Override
    public DecoStructureProvider createObjectProvider() {
        // Receives the same settings reference as the structure provider, read at call time.
        return new Jungle$0(this, this.ewgWorld, this.biomeSettings);
    }
}
