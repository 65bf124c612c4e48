/*
 * Supplies Jungle's decoration objects. createObjects builds two groups named by objectNames, both
 * limited to heights from the biome's baseHeight up to 40 above it. configure sets a slope limit
 * on each object. objectNames is filled once in the static initializer, slot 0 first and then slot
 * 1, by XOR with a five-value key.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.structures.providers.DecoStructureProvider;

import java.util.List;

class Jungle$0 extends DecoStructureProvider {
    final Jungle outer;
    private static final String[] objectNames;

    Jungle$0(Jungle jungle, EpicWorld ewgWorld, EpicBiomeSettings biomeSettings) {
        super(ewgWorld, biomeSettings);
        this.outer = jungle;
    }

    @Override
    public List<EpicEWGObject> createObjects() {
        // The slot-1 group comes first at 0.0020, and the slot-0 group is appended at 0.005. With
        // a baseHeight of 64, both groups span 64 to 104.
        List list = EpicEWGObject.createObjects(objectNames[1], 0.0020D, this.outer.biomeSettings.baseHeight, this.outer.biomeSettings.baseHeight + 40);
        list.addAll(EpicEWGObject.createObjects(objectNames[0], 0.005D, this.outer.biomeSettings.baseHeight, this.outer.biomeSettings.baseHeight + 40));
        return list;
    }

    @Override
    public void configure(EpicEWGObject ewgObject) {
        // The parent runs first, so the 0.5 slope limit overrides whatever value it sets.
        super.configure(ewgObject);
        ewgObject.maxSlope = 0.5D;
    }

    static {
        String[] names = new String[2];
        String encoded = "";
        int slot = 0;
        // Runs exactly twice: slot 0 and then slot 1, breaking after slot 1 is stored.
        while (true) {
            char[] chars = encoded.toCharArray();
            int index = 0;
            // XOR each character with a repeating five-value key
            while (index < chars.length) {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 57;
                        break;
                    case 3:
                        mask = 10;
                        break;
                    default:
                        mask = 106;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            }
            names[slot] = new String(chars).intern();
            if (slot == 1) {
                break;
            }
            slot = 1;
            // Loads the second constant before the loop decodes slot 1.
            encoded = "";
        }
        // Published only after both slots are filled.
        objectNames = names;
    }
}
