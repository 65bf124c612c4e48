package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/**
 * An entry of a weighted list: its chance to be picked.
 */
public class BiomeEntryBase implements Serializable {
    /**
     * Both methods return their argument unchanged.
     */
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
    /**
     * This is the entry's weight. No range is checked here.
     */
    public double chance;

    public BiomeEntryBase() {
    }

    public BiomeEntryBase(double chance) {
        this.chance = chance;
    }

    public double getChance() {
        return chance;
    }
}
