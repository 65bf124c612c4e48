package com.bravimex.epicworldgenerator;

public final class TagStrings {
    /**
     * Returns its argument unchanged; no transformation happens here.
     */
    public static String decode(String s) { return s; }
}
