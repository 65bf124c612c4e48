/*
 * One static method that returns the string passed in, unchanged.
 */
package com.bravimex.epicworldgenerator;

public final class ObfuscatedStringDecoder {
    public static String decode(String s) { return s; }
}
