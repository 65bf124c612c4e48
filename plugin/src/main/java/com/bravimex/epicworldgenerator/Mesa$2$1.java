/*
 * Builds the tree chance map returned by the mesa structure provider: one entry whose key is a
 * string decoded once in the static block, mapped to 1/15000, about 0.0000667.
 */
package com.bravimex.epicworldgenerator;

import java.util.HashMap;

class Mesa$2$1 extends HashMap<String, Double> {
    Mesa$2$1(Mesa$2 provider) {
        super();
        owner = provider;
        // The division uses a double literal, so the value is not truncated to 0 by integer
        // division.
        put(key, 1 / 15000.0d);
    }

    final Mesa$2 owner;
    private static final String key;

    // the string is stored XOR-encoded with a repeating five-value key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int keyValue;
            switch (index % 5) {
                case 0:
                    keyValue = 90;
                    break;
                case 1:
                    keyValue = 74;
                    break;
                case 2:
                    keyValue = 47;
                    break;
                case 3:
                    keyValue = 62;
                    break;
                default:
                    keyValue = 16;
                    break;
            }
            chars[index] = (char) (chars[index] ^ keyValue);
            index++;
        }
        key = new String(chars).intern();
    }
}
