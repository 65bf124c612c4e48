/*
 * A HashMap that Jungle$2 returns as its tree chance table. Its constructor puts one entry, the
 * key built in the static initializer mapped to about 0.000667. The key is decoded once by XOR
 * with a repeating five-value key.
 */
package com.bravimex.epicworldgenerator;

import java.util.HashMap;

class Jungle$2$1 extends HashMap<String, Double> {

    final Jungle$2 outer;
    private static final String key;


    Jungle$2$1(Jungle$2 provider) {
        super();
        this.outer = provider;
        // 0.0006666… equals 1/1500.
        put(key, 0.0006666666666666666d);
    }

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR each character with a repeating five-value key
        while (index < chars.length) {
            int mask;
            // index % 5 picks the key position, so index 5 uses the position-0 value again.
            switch (index % 5) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 35;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 43;
                    break;
                default:
                    mask = 83;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        key = new String(chars).intern();
    }
}
