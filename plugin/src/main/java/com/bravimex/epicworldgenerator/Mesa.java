/*
 * Defines the mesa biome. It names itself from a decoded string, builds its settings from Mesa$1
 * and its structure provider from Mesa$2, and builds a terrain generator whose own height stage is
 * switched off and which blends in a valley generator. The static block decodes two strings once
 * at class load; slot 1 is the name and slot 0 is a suffix for the valley settings name.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.generator.TerrainHeightGenerator;
import com.bravimex.epicworldgenerator.generator.ValleyTerrainGenerator;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.structures.providers.StructureProvider;

public class Mesa extends EpicBiome {
    private static final String[] decodedStrings;

    // strings are stored XOR-encoded with a repeating five-value key
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // A char at index 7 takes the key value 110, since 7 % 5 is 2.
            while (index < chars.length) {
                int keyValue;
                switch (index % 5) {
                    case 0:
                        keyValue = 35;
                        break;
                    case 1:
                        keyValue = 64;
                        break;
                    case 2:
                        keyValue = 110;
                        break;
                    case 3:
                        keyValue = 104;
                        break;
                    default:
                        keyValue = 12;
                        break;
                }
                chars[index] = (char) (chars[index] ^ keyValue);
                index++;
            }
            strings[slot] = new String(chars).intern();
        }
        decodedStrings = strings;
    }

    @Override
    public String getName() {
        return decodedStrings[1];
    }

    public Mesa(EpicWorld ewgWorld) {
        super(ewgWorld);
    }

    @Override
    public EpicBiomeSettings createSettings() {
        return new Mesa$1(this);
    }

    @Override
    public TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings) {
        // biomeSettings must not be null, since its lakeDepth is read here.
        TerrainHeightGenerator terrainHeightGenerator = new TerrainHeightGenerator(this, new EpicBaseTerrainSettings(this), 230.0F, 110.0F, biomeSettings.lakeDepth);
        terrainHeightGenerator.smoothed = false;
        // Only blending is switched on; the valley generator set below is the blend source.
        terrainHeightGenerator.enabled = false;
        terrainHeightGenerator.blendEnabled = true;

        EpicBaseTerrainSettings baseTerrainSettings = new EpicBaseTerrainSettings();
        baseTerrainSettings.name = this.getName() + decodedStrings[0];
        terrainHeightGenerator.blendSource = new ValleyTerrainGenerator(this,baseTerrainSettings);
        return terrainHeightGenerator;
    }

    @Override
    public StructureProvider createStructureProvider() {
        // Passes the inherited ewgWorld and biomeSettings fields as they stand at the time of the
        // call.
        return new Mesa$2(this, ewgWorld, biomeSettings);
    }
}
