/*
 * Serializable top-level plugin configuration whose info text and default world list are taken
 * from a static string table. The static initializer fills that table when the class loads, so the
 * table is ready before any instance field initializer reads it.
 */
package com.bravimex.epicworldgenerator.settings;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class EpicConfigFile implements Serializable {

    /**
     * Index 1 feeds info and index 0 feeds the default world list below.
     */
    private static final String[] decodedStrings;

    public String info = decodedStrings[1];
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on this default list throws
     * UnsupportedOperationException.
     */
    public List<String> worldsWithDefaultWG = Arrays.asList(new String[]{decodedStrings[0]});
    public boolean forceBukkitGeneratorAPI = false;
    public boolean minecraft_1_7_Map = false;


    static {
        String[] obfuscatedStrings = {
                "",
                ""
        };
        String[] decoded = new String[obfuscatedStrings.length];
        for (int j = 0; j < decoded.length; j++) {
            String string = obfuscatedStrings[j];
            char[] chars = string.toCharArray();
            // Each character is XORed with a repeating five-value key
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key depends only on the character's position, so index 7 gives 7 % 5 = 2 and
                // key 28, and index 5 wraps back to key 53.
                switch (i % 5) {
                    case 0:
                        key = 53;
                        break;
                    case 1:
                        key = 58;
                        break;
                    case 2:
                        key = 28;
                        break;
                    case 3:
                        key = 3;
                        break;
                    default:
                        key = 113;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // intern() makes equal results share one canonical String instance.
            decoded[j] = new String(chars).intern();
        }
        decodedStrings = decoded;
    }
}
