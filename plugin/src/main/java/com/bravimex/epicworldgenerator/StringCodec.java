/*
 * Passes strings through: decode returns its argument exactly as given, null included.
 */
package com.bravimex.epicworldgenerator;

public final class StringCodec {
    public static String decode(String s) { return s; }
}
