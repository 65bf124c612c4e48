/*
 * decode returns its argument unchanged; no transformation happens here.
 */
package com.bravimex.epicworldgenerator;

public final class BiomeColorCodec {
    public static String decode(String s) { return s; }
}
