/*
 * Builds the one-entry slab map, weighted 1.0: a block whose material is looked up by name, with
 * data value 1 and range 90 to 256. The name comes from the static block, which runs before any
 * instance is built.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class Mesa$1$3 extends TreeMap<EpicBlock, Double> {
    Mesa$1$3(Mesa$1 settings) {
        super();
        owner = settings;
        // Material.getMaterial returns null when the name matches no constant, and that null is
        // then passed into the EpicBlock.
        put(new EpicBlock(Material.getMaterial(materialName), 1, 90, 256), 1.0);
    }

    final Mesa$1 owner;
    private static final String materialName;

    // the string is stored XOR-encoded with a repeating five-value key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int keyValue;
            switch (index % 5) {
                case 0:
                    keyValue = 81;
                    break;
                case 1:
                    keyValue = 46;
                    break;
                case 2:
                    keyValue = 109;
                    break;
                case 3:
                    keyValue = 107;
                    break;
                default:
                    keyValue = 116;
                    break;
            }
            chars[index] = (char) (chars[index] ^ keyValue);
            index++;
        }
        materialName = new String(chars).intern();
    }
}
