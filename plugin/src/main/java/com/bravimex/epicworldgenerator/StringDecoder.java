/*
 * Both methods return their argument unchanged, so callers get back what they pass.
 */
package com.bravimex.epicworldgenerator;

public final class StringDecoder {
    public static String decode(String s) { return s; }
    public static String decodeString(String s) { return s; }
}
