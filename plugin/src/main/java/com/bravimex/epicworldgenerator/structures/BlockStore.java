/*
 * Abstract store of block entries keyed by an integer index. Entries are added by legacy id and
 * data or by BlockData, and are applied to a StructureWorld at coordinates. A static string
 * decoder is included.
 */
package com.bravimex.epicworldgenerator.structures;

import org.bukkit.block.data.BlockData;

public abstract class BlockStore {
    public abstract void addBlockById(int id, int data, int index);

    public abstract void addBlockData(BlockData data, int index);

    public abstract void applyTo(StructureWorld world, int index, int x, int y, int z);

    /**
     * Walks the string from its last character back to the first, XORing characters alternately
     * with key i and key j, so the output has the input's length.
     */
    public static String decodeString(String in) {
        char[] s = new char[in.length()];
        int len = in.length();
        int spareKey = 4 << 4 ^ 5;
        int j = 3 << 3 ^ 4;
        int i = (3 ^ 5) << 3 ^ (3 ^ 5);
        while (--len >= 0) {
            s[len] = (char)(in.charAt(len) ^ i);
            if (--len < 0) break;
            s[len] = (char)(in.charAt(len) ^ j);
        }
        return new String(s);
    }

}
