package com.bravimex.epicworldgenerator;

public final class TagText {
    /**
     * Returns its argument unchanged; no transformation happens here.
     */
    public static String decrypt(String s) { return s; }
}
