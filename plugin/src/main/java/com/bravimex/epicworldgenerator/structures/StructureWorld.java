/*
 * Abstract block-access layer for structure placement. It checks and loads chunks, sets blocks
 * with or without physics, data or replacement, reads materials and column height, and clears and
 * fills blocks. A static string decoder has the same shape as BlockStore's but uses different
 * keys.
 */
package com.bravimex.epicworldgenerator.structures;

import org.bukkit.Material;

public abstract class StructureWorld {
    public abstract boolean isChunkLoaded(int chunkX, int chunkZ);

    public abstract boolean loadChunk(int chunkX, int chunkZ, boolean generate);

    public abstract void setBlock(int x, int y, int z, Material material, boolean applyPhysics);

    public abstract void setBlockWithData(int x, int y, int z, Material material, boolean applyPhysics, int data);

    public abstract void setBlockReplacing(int x, int y, int z, Material material, boolean applyPhysics);

    public abstract Material getMaterialAt(int x, int y, int z);

    public abstract void clearBlock(int x, int y, int z);

    public abstract int getHeight(int x, int z);

    public abstract void fillRegion(int x, int y, int z, int id, int data, boolean applyPhysics);

    public abstract void placeBlock(int x, int y, int z, Material material, boolean applyPhysics);

    /**
     * Walks from the last character back to the first, XORing alternately with key i and key j, so
     * the final character uses i and the output keeps the input's length.
     */
    public static String decodeString(String in) {
        char[] s = new char[in.length()];
        int len = in.length();
        int spareKey = (2 ^ 5) << 4 ^ 1;
        int j = 1 << 3 ^ 5;
        int i = 5 << 4 ^ (2 ^ 5);
        while (--len >= 0) {
            s[len] = (char)(in.charAt(len) ^ i);
            if (--len < 0) break;
            s[len] = (char)(in.charAt(len) ^ j);
        }
        return new String(s);
    }

}
