/*
 * decode returns its argument unchanged, null included.
 */
package com.bravimex.epicworldgenerator;

public final class TextCodec {
    public static String decode(String s) { return s; }
}
