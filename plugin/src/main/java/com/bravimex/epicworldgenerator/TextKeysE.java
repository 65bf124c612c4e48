/*
 * Each method returns the input string unchanged, null included.
 */
package com.bravimex.epicworldgenerator;

public final class TextKeysE {
    public static String decode(String s) { return s; }
    public static String decryptString(String s) { return s; }
}
