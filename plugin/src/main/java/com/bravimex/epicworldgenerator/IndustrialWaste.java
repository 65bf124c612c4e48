/*
 * Defines the IndustrialWaste biome by pairing IndustrialWaste$1 as its settings with
 * IndustrialWaste$0 as its terrain generator. getName returns a name built once in the static
 * initializer. That initializer XORs each character of a constant with a repeating five-value key.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

public class IndustrialWaste extends EpicBiome {

    private static final String NAME;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR each character with a repeating five-value key
        while (index < chars.length) {
            int mask;
            // index % 5 cycles through the key positions: index 7 uses the position-2 value and
            // index 10 starts over at position 0.
            switch (index % 5) {
                case 0:
                    mask = 9;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 87;
                    break;
                default:
                    mask = 98;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        // Interned, so equal names share one String instance.
        NAME = new String(chars).intern();
    }

    public IndustrialWaste(EpicWorld ewgWorld) {
        super(ewgWorld);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public EpicBiomeSettings createSettings() {
        return new IndustrialWaste$1(this);
    }

    @Override
    public TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings) {
        // Passes this biome both as the outer reference and as the biome. It also passes 230 as
        // heightScale, 110 as heightOffset, and the lake depth from the given settings.
        return new IndustrialWaste$0(this, this, new EpicBaseTerrainSettings(this), 230f, 110f, biomeSettings.lakeDepth);
    }
}
